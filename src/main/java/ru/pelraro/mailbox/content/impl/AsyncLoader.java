/*
 * Runs the access checks, starts both loader indicators and hands over to loadInternal; subclasses
 * supply the sync and local commands and what to do when the sync completes.
 * createAuthCompletedListener ties the sync's completion to that hook and to login refusals.
 */
package ru.pelraro.mailbox.content.impl;

import android.content.Context;

import ru.pelraro.fragments.mailbox.LoaderIndicators;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandListener;
import ru.pelraro.mailbox.cmd.LoadMailsParams;
import ru.pelraro.mailbox.cmd.SyncCommand;
import ru.pelraro.mailbox.cmd.database.LocalCommand;
import ru.pelraro.mailbox.cmd.server.RequestInitiator;
import ru.pelraro.mailbox.cmd.server.SyncRequest;
import ru.pelraro.mailbox.content.AccessibilityException;
import ru.pelraro.mailbox.content.MailboxProfile;

/**
 * Loads in the background from the store and the server; its results come through the commands'
 * callbacks. Loading starts the local and sync indicators, which the owner stops.
 */
abstract class AsyncLoader<Q, T, L> extends BaseLoader<Q, Void, L> {

    /**
     * Every request from this loader is marked as user-initiated.
     */
    protected final RequestInitiator mRequestInitiator = RequestInitiator.USER;

    AsyncLoader(Context context, CommonDataManager manager, Q query) {
        super(context, manager, query);
    }

    /**
     * Replaces BaseLoader.load: the checks name no folders, so only the PIN lock can stop the
     * load, and if they throw, no indicator is started.
     */
    @Override
    public Void load() throws AccessibilityException {
        getAccessChecker().executeChecks();
        LoaderIndicators indicators = LoaderIndicators.getInstance(getContext());
        indicators.getLocalIndicator().start();
        indicators.getSyncIndicator().start();
        return loadInternal();
    }

    /**
     * Once the request has run, reports the sync and tells the access callback if the server
     * refused the login.
     */
    CommandListener createAuthCompletedListener(MailboxProfile profile, final SyncRequest<?> syncRequest,
                                                final LoadMailsParams<Q> params) {
        // Passing null as the listener means only the access callback is told on completion.
        return new DefaultDataManagerImpl.OnAuthCommandCompletedWithListener(getAccessCallBackHolder(), profile, mManager, null) {
            @Override
            public void onCommandComplete(Command<?, ?> cmd) {
                // onSyncCompleted runs before the login check, and the check looks at
                // syncRequest's result, whatever command is passed in.
                onSyncCompleted(params, syncRequest);
                super.onCommandComplete(syncRequest);
            }
        };
    }

    abstract void onSyncCompleted(LoadMailsParams<Q> params, Command<?, ?> result);

    abstract SyncCommand<?, ?, ?> createSyncCmd(LoadMailsParams<Q> params, RequestInitiator requestInitiator);

    abstract LocalCommand<LoadMailsParams<Q>, T, Integer> createLocalCmd(LoadMailsParams<Q> params);
}
