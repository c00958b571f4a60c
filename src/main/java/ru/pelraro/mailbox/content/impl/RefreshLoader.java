/*
 * Builds the first-page request and hands it to the data manager, which reports each finished
 * command back through a listener. loadInternal returns null at once, and the subclass receives
 * the local search result later through onLocalCmdCompleted.
 */
package ru.pelraro.mailbox.content.impl;

import android.content.Context;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandListener;
import ru.pelraro.mailbox.cmd.LoadMailsParams;
import ru.pelraro.mailbox.cmd.database.LocalCommand;
import ru.pelraro.mailbox.cmd.server.CompositeRequest;
import ru.pelraro.mailbox.cmd.server.SyncRequest;
import ru.pelraro.mailbox.content.EntityManager;

/**
 * Loads the first page: the server's answer goes into the store first, so that the local search
 * that follows counts it.
 */
abstract class RefreshLoader<Q, T> extends AsyncLoader<Q, T, RefreshLoader<Q, T>>
        implements EntityManager.EntityLoader<Void, RefreshLoader<Q, T>> {

    RefreshLoader(Context context, CommonDataManager manager, Q query) {
        super(context, manager, query);
    }

    @Override
    protected Void loadInternal() {
        // Offset 0 and mLimit set the page size. The same params object feeds the sync command,
        // the local command and the auth-completed listener.
        final LoadMailsParams<Q> params = new LoadMailsParams<Q>(getMailboxContext(), mQueryParam, 0, mLimit);
        SyncRequest<?> syncRequest = new SyncRequest<>(getContext(), getMailboxContext(), createSyncCmd(params, mRequestInitiator));
        mManager.submitRequest(new CompositeRequest(syncRequest, createLocalCmd(params)),
                createAuthCompletedListener(getMailboxContext().getProfile(), syncRequest, params),
                new CommandListener() {
                    @Override
                    public <V> void onSingleComplete(Command<?, V> cmd, V result) {
                        // Results of the sync command are ignored here; only the local command's
                        // result reaches the subclass.
                        if (cmd instanceof LocalCommand) {
                            onLocalCmdCompleted(params, result);
                        }
                    }
                });
        return null;
    }

    /**
     * Called with the params used for this load and the local command's result, which is typed
     * only as V.
     */
    abstract <V> void onLocalCmdCompleted(LoadMailsParams<Q> params, V result);
}
