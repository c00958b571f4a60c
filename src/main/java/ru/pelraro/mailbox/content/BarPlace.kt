/*
 * Lists the two screens whose action bars can be ordered through Configuration.
 */
package ru.pelraro.mailbox.content

/**
 * Places that show a bar of actions
 */
enum class BarPlace {
    MESSAGES_LIST,
    MAIL_VIEW
}
