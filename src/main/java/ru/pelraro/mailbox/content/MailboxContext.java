/*
 * Holds the signed-in profile and the login stored per folder id, which AccessChecker reads for
 * restricted folders.
 */
package ru.pelraro.mailbox.content;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.pelraro.mailbox.FolderLogin;

/**
 * The signed-in profile and the folders that the user has unlocked.
 */
public class MailboxContext {

    private final MailboxProfile mProfile;
    /**
     * ConcurrentHashMap lets threads share the logins; putting a null login throws
     * NullPointerException.
     */
    private final Map<Long, FolderLogin> mFolderLogins = new ConcurrentHashMap<>();

    public MailboxContext(MailboxProfile profile) {
        mProfile = profile;
    }

    public MailboxProfile getProfile() {
        return mProfile;
    }

    /**
     * Returns null when no login was set for the folder.
     */
    public FolderLogin getFolderLogin(long folderId) {
        return mFolderLogins.get(folderId);
    }

    public void setFolderLogin(long folderId, FolderLogin folderLogin) {
        mFolderLogins.put(folderId, folderLogin);
    }
}
