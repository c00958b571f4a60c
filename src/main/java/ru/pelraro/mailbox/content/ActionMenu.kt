/*
 * Holds a bar's actions and routes a selected id to its callback; ActionMenuBuilder assigns the
 * ids this search relies on.
 */
package ru.pelraro.mailbox.content

import android.support.annotation.DrawableRes
import android.support.annotation.StringRes

/**
 * Represents set of actions for a bar
 */
data class ActionMenu(val items: List<Item>) {

    enum class VisibilityType {
        ALWAYS_SHOWN,
        IF_ROOM,
        ALWAYS_HIDDEN
    }

    data class Action(val name: String,
                      @StringRes val titleResId: Int,
                      @DrawableRes val iconResId: Int)

    data class Item(val id: Int,
                    val action: ActionMenu.Action,
                    val subItems: List<Item>,
                    val visibilityType: VisibilityType,
                    val callback: () -> Unit)

    /**
     * Searches top-level items and only one level of sub-items, each item before its own
     * sub-items; the first match runs its callback and returns true, so a duplicate id resolves to
     * the earliest.
     */
    fun handleAction(id : Int) : Boolean {
        items.forEach {
            if (it.id == id) {
                it.callback.invoke()
                return true
            } else {
                it.subItems.forEach {
                    if (it.id == id) {
                        it.callback.invoke()
                        return true
                    }
                }
            }
        }
        return false
    }


}
