/*
 * Runs a search against the mail headers cache. The container search, visited with the account's
 * LoginSearchVisitor, produces the index query, and the matches are cut down to the requested
 * page. The count is the full number of matches, not the page size.
 */
package ru.pelraro.mailbox.cmd.database;

import android.content.Context;

import java.util.List;

import ru.pelraro.mailbox.MailboxSearch;
import ru.pelraro.mailbox.cmd.LoadMailsParams;
import ru.pelraro.mailbox.cmd.LoginSearchVisitor;
import ru.pelraro.mailbox.content.AsyncDbHandler;
import ru.pelraro.mailbox.content.MailMessage;
import ru.pelraro.mailbox.content.cache.Cache;

/**
 * Searches the store: the page of matches that the params ask for, and how many match in all.
 */
public class SearchLocalCommand extends LocalCommand<LoadMailsParams<MailboxSearch>, MailMessage, Integer> {

    private final Context mContext;

    public SearchLocalCommand(Context context, LoadMailsParams<MailboxSearch> params) {
        super(params);
        mContext = context;
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailMessage, Integer> request() {
        LoadMailsParams<MailboxSearch> params = getParams();
        List<MailMessage> found = Cache.getInstance(mContext).getMailHeadersCache().query(
                params.getContainerId().acceptVisitor(new LoginSearchVisitor(params.getAccount())).getBuilder().build());
        // The offset is clamped to the list size. With 25 matches, offset 20 and limit 10 give
        // rows 20 to 24 and count 25, and offset 30 gives an empty page. A negative offset or
        // limit makes subList throw, and LocalCommand turns that into a failed response.
        int from = Math.min(params.getOffset(), found.size());
        return new AsyncDbHandler.CommonResponse<>(found.subList(from, Math.min(from + params.getLimit(), found.size())), found.size());
    }
}
