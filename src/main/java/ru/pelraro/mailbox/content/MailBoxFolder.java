/*
 * Pairs a folder id with a flag for whether the folder needs its own login; AccessChecker reads
 * that flag.
 */
package ru.pelraro.mailbox.content;

public class MailBoxFolder {

    public static final long INBOX = 0;
    public static final long SPAM = 950;
    public static final long TRASH = 500002;

    private final long mId;
    private final boolean mAccessRestricted;

    public MailBoxFolder(long id, boolean accessRestricted) {
        mId = id;
        mAccessRestricted = accessRestricted;
    }

    public long getId() {
        return mId;
    }

    /**
     * True for a folder that opens only with its own login.
     */
    public boolean isAccessRestricted() {
        return mAccessRestricted;
    }
}
