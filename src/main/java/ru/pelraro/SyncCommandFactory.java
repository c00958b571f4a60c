package ru.pelraro;

import android.content.Context;

import ru.pelraro.mailbox.MailboxSearch;
import ru.pelraro.mailbox.cmd.LoadMailsParams;
import ru.pelraro.mailbox.cmd.SyncCommand;
import ru.pelraro.mailbox.cmd.server.RequestInitiator;
import ru.pelraro.mailbox.cmd.server.SearchSyncCommand;

/**
 * Makes the commands that sync with the server, for the user unless another initiator is given.
 */
public class SyncCommandFactory {

    private final Context mContext;
    private final RequestInitiator mInitiator;

    private SyncCommandFactory(Context context, RequestInitiator initiator) {
        mContext = context;
        mInitiator = initiator;
    }

    public static SyncCommandFactory getInstance(Context context) {
        return new SyncCommandFactory(context.getApplicationContext(), RequestInitiator.USER);
    }

    public SyncCommandFactory withInitiator(RequestInitiator initiator) {
        return new SyncCommandFactory(mContext, initiator);
    }

    public SyncCommand<?, ?, ?> createCommand(LoadMailsParams<MailboxSearch> params) {
        return new SearchSyncCommand(mContext, params, mInitiator);
    }
}
