/*
 * Describes one mail search and serves as the container id of LoadMailsParams. LoginSearchVisitor
 * turns its criteria into an index query through acceptVisitor. The two counts carry paging state:
 * SearchSyncCommand writes the server total into a copy and leaves the caller's instance
 * untouched. Setters change this object in place.
 */
package ru.pelraro.mailbox;

import ru.pelraro.mailbox.cmd.LoginSearchVisitor;

/**
 * What the user searches for, and how many messages the server and the store have found.
 */
public class MailboxSearch implements Cloneable {

    /**
     * Where the text is looked for: the sender or the subject, or either.
     */
    public enum Tab {
        ALL,
        FROM,
        SUBJECT
    }

    private final String mText;
    /**
     * With the defaults (ALL, both flags false, date 0, no folder, no category), the query holds
     * only the account and the text.
     */
    private Tab mTab = Tab.ALL;
    private boolean mUnreadOnly;
    private boolean mWithAttachments;
    private long mDate;
    /**
     * A null folder id or category adds no criterion in LoginSearchVisitor.
     */
    private Long mFolderId;
    private String mCategory;
    private int mServerItemsCount;
    private int mLoadedItemsCount;

    public MailboxSearch(String text) {
        mText = text;
    }

    /**
     * Returns the visitor so that a caller can chain getBuilder, as SearchLocalCommand does.
     */
    public LoginSearchVisitor acceptVisitor(LoginSearchVisitor visitor) {
        visitor.visit(this);
        return visitor;
    }

    public String getText() {
        return mText;
    }

    public Tab getTab() {
        return mTab;
    }

    public void setTab(Tab tab) {
        mTab = tab;
    }

    public boolean isUnreadOnly() {
        return mUnreadOnly;
    }

    public void setUnreadOnly(boolean unreadOnly) {
        mUnreadOnly = unreadOnly;
    }

    public boolean isWithAttachments() {
        return mWithAttachments;
    }

    public void setWithAttachments(boolean withAttachments) {
        mWithAttachments = withAttachments;
    }

    /**
     * The earliest date, in milliseconds, of the messages to find; 0 for any.
     */
    public long getDate() {
        return mDate;
    }

    public void setDate(long date) {
        mDate = date;
    }

    public Long getFolderId() {
        return mFolderId;
    }

    public void setFolderId(Long folderId) {
        mFolderId = folderId;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    public int getServerItemsCount() {
        return mServerItemsCount;
    }

    public void setServerItemsCount(int serverItemsCount) {
        mServerItemsCount = serverItemsCount;
    }

    public int getLoadedItemsCount() {
        return mLoadedItemsCount;
    }

    public void setLoadedItemsCount(int loadedItemsCount) {
        mLoadedItemsCount = loadedItemsCount;
    }

    public MailboxSearch copy() {
        try {
            // Shallow clone. Every field is a primitive, an enum, a Long or a String, so the copy
            // shares nothing that can change. The class implements Cloneable, so the
            // AssertionError branch is never reached.
            return (MailboxSearch) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
