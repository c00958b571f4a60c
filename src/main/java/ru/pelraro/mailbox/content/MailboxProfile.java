/*
 * Holds the login of a mailbox account, fixed at construction.
 */
package ru.pelraro.mailbox.content;

public class MailboxProfile {

    private final String mLogin;

    public MailboxProfile(String login) {
        mLogin = login;
    }

    public String getLogin() {
        return mLogin;
    }
}
