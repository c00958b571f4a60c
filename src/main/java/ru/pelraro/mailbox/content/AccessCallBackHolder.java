/*
 * Callback with one method; it receives the AccessibilityException that explains the denial.
 */
package ru.pelraro.mailbox.content;

/**
 * Told when an access check fails or the server refuses the login.
 */
public interface AccessCallBackHolder {

    void onAccessDenied(AccessibilityException reason);
}
