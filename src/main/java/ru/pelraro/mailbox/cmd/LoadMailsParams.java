/*
 * Immutable request for one page of a container such as a MailboxSearch. SearchLocalCommand and
 * SearchSyncCommand read the account, container, offset and limit from it.
 */
package ru.pelraro.mailbox.cmd;

import ru.pelraro.mailbox.content.MailboxContext;

/**
 * A page of messages to load for a container, such as a search: from an offset, up to a limit.
 */
public class LoadMailsParams<C> {

    private final MailboxContext mMailboxContext;
    private final C mContainerId;
    private final int mOffset;
    private final int mLimit;

    public LoadMailsParams(MailboxContext mailboxContext, C containerId, int offset, int limit) {
        mMailboxContext = mailboxContext;
        mContainerId = containerId;
        mOffset = offset;
        mLimit = limit;
    }

    public String getAccount() {
        // The login is looked up through the mailbox context's profile on every call and not
        // stored, so a null mailboxContext fails only here.
        return mMailboxContext.getProfile().getLogin();
    }

    public C getContainerId() {
        return mContainerId;
    }

    public int getOffset() {
        return mOffset;
    }

    public int getLimit() {
        return mLimit;
    }
}
