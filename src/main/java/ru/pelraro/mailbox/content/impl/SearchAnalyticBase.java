/*
 * Reduces a search's criteria to true or false flags for an analytics event; subclasses supply the
 * search.
 */
package ru.pelraro.mailbox.content.impl;

import ru.pelraro.mailbox.MailboxSearch;

/**
 * What a search's analytics report: each criterion, and whether the server found anything.
 */
abstract class SearchAnalyticBase {

    protected abstract MailboxSearch getMailboxSearch();

    protected boolean hasResult() {
        // Counts only server hits, so matches found only in the local store report no result.
        return getMailboxSearch().getServerItemsCount() > 0;
    }

    protected MailboxSearch.Tab getTab() {
        return getMailboxSearch().getTab();
    }

    protected boolean getUnread() {
        return getMailboxSearch().isUnreadOnly();
    }

    protected boolean getAttach() {
        return getMailboxSearch().isWithAttachments();
    }

    protected boolean getDate() {
        // A date of zero or less counts as no date criterion; a null folder or a null category
        // likewise means unset.
        return getMailboxSearch().getDate() > 0;
    }

    protected boolean getFolder() {
        return getMailboxSearch().getFolderId() != null;
    }

    protected boolean getCategory() {
        return getMailboxSearch().getCategory() != null;
    }
}
