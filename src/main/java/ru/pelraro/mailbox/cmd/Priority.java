/*
 * Declared from lowest to highest; Arbiter.Task relies on this ordinal order to run HIGH first.
 */
package ru.pelraro.mailbox.cmd;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH
}
