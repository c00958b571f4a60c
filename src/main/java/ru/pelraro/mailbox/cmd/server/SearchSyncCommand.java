/*
 * Asks MailServer for one page of the search and writes each returned message into the mail
 * headers cache. It answers with a copy of the search whose server count is the page's total. A
 * refused access ends with NOT_AUTHORIZED before the cache is touched. Any other exception escapes
 * onExecute, and under SyncRequest it becomes ERROR.
 */
package ru.pelraro.mailbox.cmd.server;

import android.content.Context;

import java.util.Collections;

import ru.pelraro.mailbox.MailboxSearch;
import ru.pelraro.mailbox.cmd.LoadMailsParams;
import ru.pelraro.mailbox.cmd.SearchLoadResult;
import ru.pelraro.mailbox.cmd.SyncCommand;
import ru.pelraro.mailbox.content.AccessibilityException;
import ru.pelraro.mailbox.content.MailMessage;
import ru.pelraro.mailbox.content.cache.Cache;
import ru.pelraro.mailbox.content.cache.IndexedCache;
import ru.pelraro.server.MailServer;

/**
 * Asks the mail server for a page of a search and puts what it finds into the store.
 */
public class SearchSyncCommand extends SyncCommand<LoadMailsParams<MailboxSearch>, MailMessage, SearchLoadResult.Data> {

    private final Context mContext;

    public SearchSyncCommand(Context context, LoadMailsParams<MailboxSearch> params, RequestInitiator initiator) {
        super(params, initiator);
        mContext = context;
    }

    @Override
    protected CommandStatus<?> onExecute() {
        LoadMailsParams<MailboxSearch> params = getParams();
        MailServer.Page page;
        try {
            page = MailServer.getInstance(mContext).search(params.getAccount(), params.getContainerId(), params.getOffset(), params.getLimit());
        } catch (AccessibilityException e) {
            return new CommandStatus.NOT_AUTHORIZED();
        }
        IndexedCache<MailMessage> cache = Cache.getInstance(mContext).getMailHeadersCache();
        for (MailMessage message : page.getMessages()) {
            cache.put(message);
        }
        // Working on a copy leaves the params' search unchanged, so a caller still holding it
        // never sees the server count change.
        MailboxSearch search = params.getContainerId().copy();
        search.setServerItemsCount(page.getTotal());
        return new CommandStatus.OK<>(new SearchLoadResult.Data(Collections.singletonList(search)));
    }
}
