/*
 * Builds server sync commands for mailbox searches and tags each one with the initiator whose
 * priority the arbiter later uses. getInstance keeps one USER factory per application context, so
 * callers in any activity share it. withInitiator derives a factory for another initiator.
 */
package ru.pelraro;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

import ru.pelraro.mailbox.MailboxSearch;
import ru.pelraro.mailbox.cmd.LoadMailsParams;
import ru.pelraro.mailbox.cmd.SyncCommand;
import ru.pelraro.mailbox.cmd.server.RequestInitiator;
import ru.pelraro.mailbox.cmd.server.SearchSyncCommand;

/**
 * Makes the commands that sync with the server, for the user unless withInitiator gives a factory
 * for another initiator.
 */
public class SyncCommandFactory {

    /**
     * Keyed by the application context rather than an activity, so every caller reaches the same
     * entry.
     */
    private static final Map<Context, SyncCommandFactory> sInstances = new WeakHashMap<>();

    private final Context mContext;
    private final RequestInitiator mInitiator;

    private SyncCommandFactory(Context context, RequestInitiator initiator) {
        mContext = context;
        mInitiator = initiator;
    }

    public static synchronized SyncCommandFactory getInstance(Context context) {
        SyncCommandFactory factory = sInstances.get(context.getApplicationContext());
        if (factory == null) {
            factory = new SyncCommandFactory(context.getApplicationContext(), RequestInitiator.USER);
            sInstances.put(context.getApplicationContext(), factory);
        }
        return factory;
    }

    /**
     * Returns a new factory on every call and does not store it in sInstances, so getInstance
     * still hands out the USER one.
     */
    public SyncCommandFactory withInitiator(RequestInitiator initiator) {
        return new SyncCommandFactory(mContext, initiator);
    }

    /**
     * Always builds a SearchSyncCommand, which does nothing until something executes it, for
     * instance a SyncRequest.
     */
    public SyncCommand<?, ?, ?> createCommand(LoadMailsParams<MailboxSearch> params) {
        return new SearchSyncCommand(mContext, params, mInitiator);
    }
}
