/*
 * Chooses between the two read states, READ and UNREAD.
 */
package ru.pelraro.mailbox.cmd;

public enum MarkOperation {
    READ,
    UNREAD
}
