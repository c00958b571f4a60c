/*
 * Turns a MailboxSearch into an IndexQuery.Builder. The constructor adds the account criterion,
 * and visit adds one criterion for each search setting that is not at its default. Callers get the
 * filled builder back from acceptVisitor and call build on it.
 */
package ru.pelraro.mailbox.cmd;

import android.text.TextUtils;

import ru.pelraro.mailbox.MailboxSearch;
import ru.pelraro.mailbox.content.cache.CacheIndexField;
import ru.pelraro.mailbox.content.cache.IndexQuery;

/**
 * Builds the index query of a search: the login's account, then each criterion that is set.
 */
public class LoginSearchVisitor {

    private final IndexQuery.Builder mBuilder = new IndexQuery.Builder();

    public LoginSearchVisitor(String login) {
        mBuilder.and(CacheIndexField.ACCOUNT, login);
    }

    public void visit(MailboxSearch search) {
        String text = search.getText();
        // isEmpty covers both null and an empty string, so neither adds a text criterion.
        if (!TextUtils.isEmpty(text)) {
            // For example, text "bob" with tab FROM and unreadOnly set gives ACCOUNT, FROM "bob"
            // and UNREAD true.
            if (search.getTab() == MailboxSearch.Tab.FROM) {
                mBuilder.and(CacheIndexField.FROM, text);
            } else if (search.getTab() == MailboxSearch.Tab.SUBJECT) {
                mBuilder.and(CacheIndexField.SUBJECT, text);
            } else {
                // Tab ALL chains two or calls, FROM and SUBJECT, on the same text; IndexQuery
                // decides how they combine with the account criterion.
                mBuilder.or(CacheIndexField.FROM, text).or(CacheIndexField.SUBJECT, text);
            }
        }
        if (search.isUnreadOnly()) {
            mBuilder.and(CacheIndexField.UNREAD, true);
        }
        if (search.isWithAttachments()) {
            mBuilder.and(CacheIndexField.ATTACHMENTS, true);
        }
        // Negative dates are skipped as well as 0.
        if (search.getDate() > 0) {
            mBuilder.and(CacheIndexField.DATE, search.getDate());
        }
        if (search.getFolderId() != null) {
            mBuilder.and(CacheIndexField.FOLDER, search.getFolderId());
        }
        if (search.getCategory() != null) {
            mBuilder.and(CacheIndexField.CATEGORY, search.getCategory());
        }
    }

    public IndexQuery.Builder getBuilder() {
        return mBuilder;
    }
}
