/*
 * Carries one message's id, account, sender and subject, fixed at construction, plus folder, read,
 * attachment, date and category fields that can change; copy gives a separate header object with
 * the same field values.
 */
package ru.pelraro.mailbox.content;

import android.net.Uri;

/**
 * The header of a message, as the store keeps it.
 */
public class MailMessage implements Cloneable {

    /**
     * getContentUri appends the account to this base as a path segment, so each account gets its
     * own URI; for account "a" it gives the base followed by "/a".
     */
    private static final Uri CONTENT_URI = Uri.parse("content://ru.pelraro.mailbox.content/mail_message");

    private final long mId;
    private final String mAccount;
    private final String mFrom;
    private final String mSubject;
    private long mFolderId;
    private boolean mUnread;
    private boolean mHasAttachments;
    private long mDate;
    private String mCategory;

    public MailMessage(long id, String account, long folderId, String from, String subject) {
        mId = id;
        mAccount = account;
        mFolderId = folderId;
        mFrom = from;
        mSubject = subject;
    }

    public static Uri getContentUri(String account) {
        return Uri.withAppendedPath(CONTENT_URI, account);
    }

    public long getId() {
        return mId;
    }

    public String getAccount() {
        return mAccount;
    }

    public String getFrom() {
        return mFrom;
    }

    public String getSubject() {
        return mSubject;
    }

    public long getFolderId() {
        return mFolderId;
    }

    public void setFolderId(long folderId) {
        mFolderId = folderId;
    }

    public boolean isUnread() {
        return mUnread;
    }

    public void setUnread(boolean unread) {
        mUnread = unread;
    }

    public boolean hasAttachments() {
        return mHasAttachments;
    }

    public void setHasAttachments(boolean hasAttachments) {
        mHasAttachments = hasAttachments;
    }

    public long getDate() {
        return mDate;
    }

    public void setDate(long date) {
        mDate = date;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    /**
     * Object.clone copies every field, so the copy's setters don't touch the original; the strings
     * are shared, which is harmless since they are immutable. Because the class implements
     * Cloneable, clone does not throw here, and the catch only turns the checked exception into an
     * error.
     */
    public MailMessage copy() {
        try {
            return (MailMessage) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
