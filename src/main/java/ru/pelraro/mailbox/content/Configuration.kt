/*
 * Holds, for each bar place, which actions a bar always shows, shows if room allows, and always
 * hides.
 */
package ru.pelraro.mailbox.content

/**
 * Settings that shape the screens; for now the order of each bar's actions by bar place
 */
data class Configuration(val barActionsOrder: Map<BarPlace, BarActionsOrder>) {

    data class BarActionsOrder(val alwaysShown: List<ActionMenu.Action>,
                               val ifRoom: List<ActionMenu.Action>,
                               val alwaysHidden: List<ActionMenu.Action>)
}
