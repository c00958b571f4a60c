/*
 * Immutable holder of one login string; the only way to read it is getLogin.
 */
package ru.pelraro.mailbox;

/**
 * The login that unlocks an access-restricted folder.
 */
public class FolderLogin {

    private final String mLogin;

    public FolderLogin(String login) {
        mLogin = login;
    }

    public String getLogin() {
        return mLogin;
    }
}
