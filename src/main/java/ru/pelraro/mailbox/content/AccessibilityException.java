/*
 * Checked exception; SearchSyncCommand turns it into NOT_AUTHORIZED.
 */
package ru.pelraro.mailbox.content;

public class AccessibilityException extends Exception {

    public AccessibilityException(String message) {
        super(message);
    }
}
