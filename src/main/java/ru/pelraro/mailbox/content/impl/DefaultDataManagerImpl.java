/*
 * Implements the data manager on one background thread: submitRequest queues commands there, and
 * each command's listeners hear of partial results while it runs and of completion after. It
 * registers SearchLoader's content types at construction, keeps the application context rather
 * than the one passed in, and reads folders from the shared Cache.
 */
package ru.pelraro.mailbox.content.impl;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandListener;
import ru.pelraro.mailbox.cmd.UndoController;
import ru.pelraro.mailbox.cmd.server.CommandStatus;
import ru.pelraro.mailbox.content.AccessCallBackHolder;
import ru.pelraro.mailbox.content.AccessibilityException;
import ru.pelraro.mailbox.content.DataManager;
import ru.pelraro.mailbox.content.EntityManager;
import ru.pelraro.mailbox.content.MailBoxFolder;
import ru.pelraro.mailbox.content.MailboxContext;
import ru.pelraro.mailbox.content.MailboxProfile;
import ru.pelraro.mailbox.content.cache.Cache;

public class DefaultDataManagerImpl implements CommonDataManager {

    private final Context mContext;
    private final MailboxContext mMailboxContext;
    private final UndoController mUndoController = new UndoController();
    /**
     * One thread, so submitted commands run one at a time in submission order.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Map<String, EntityManager<?, ?>> mEntityManagers = new HashMap<>();

    public DefaultDataManagerImpl(Context context, MailboxContext mailboxContext) {
        mContext = context.getApplicationContext();
        mMailboxContext = mailboxContext;
        registerEntityManager(new SearchLoader(this));
    }

    /**
     * Maps every content type the manager declares to it; a later manager with the same type would
     * replace the earlier one.
     */
    private void registerEntityManager(EntityManager<?, ?> manager) {
        for (String contentType : manager.getContentTypes()) {
            mEntityManagers.put(contentType, manager);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T, Q> EntityManager<T, Q> getEntityManager(String contentType) {
        // Null for an unregistered type; the unchecked cast means a caller asking for the wrong T
        // or Q gets ClassCastException later, where the entities are used.
        return (EntityManager<T, Q>) mEntityManagers.get(contentType);
    }

    @Override
    public UndoController getUndoController() {
        return mUndoController;
    }

    @Override
    public Context getApplicationContext() {
        return mContext;
    }

    @Override
    public Cache getCache() {
        // Goes through Cache.getInstance each time, which returns the same store for this
        // application context.
        return Cache.getInstance(mContext);
    }

    @Override
    public MailboxContext getMailboxContext() {
        return mMailboxContext;
    }

    @Override
    public List<MailBoxFolder> getRealFolders(AccessCallBackHolder holder) {
        return getCache().getFolders();
    }

    @Override
    public void notifyResourceChanged(Uri uri) {
        // A null observer means no observer is left out of the notification.
        mContext.getContentResolver().notifyChange(uri, null);
    }

    @Override
    public void submitRequest(final Command<?, ?> command, final CommandListener... listeners) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The wrapper forwards each partial result to every listener, in order.
                command.execute(new CommandListener() {
                    @Override
                    public <T> void onSingleComplete(Command<?, T> cmd, T result) {
                        for (CommandListener listener : listeners) {
                            listener.onSingleComplete(cmd, result);
                        }
                    }
                });
                // Runs after execute returns, on the same thread; with no listeners the command
                // still runs.
                for (CommandListener listener : listeners) {
                    listener.onCommandComplete(command);
                }
            }
        });
    }

    /**
     * Tells the access callback when the server refused the profile's login, then the listener
     * that the command has completed.
     */
    public static class OnAuthCommandCompletedWithListener implements CommandListener {

        private final AccessCallBackHolder mAccessCallBackHolder;
        private final MailboxProfile mProfile;
        private final DataManager.OnCompleteListener mListener;

        public OnAuthCommandCompletedWithListener(AccessCallBackHolder accessCallBackHolder, MailboxProfile profile,
                                                  CommonDataManager dataManager, DataManager.OnCompleteListener listener) {
            mAccessCallBackHolder = accessCallBackHolder;
            mProfile = profile;
            mListener = listener;
        }

        @Override
        public void onCommandComplete(Command<?, ?> cmd) {
            // NOT_AUTHORIZED is a class here, so the result is tested by type; with no callback
            // holder the refusal goes unreported.
            if (cmd.getResult() instanceof CommandStatus.NOT_AUTHORIZED && mAccessCallBackHolder != null) {
                mAccessCallBackHolder.onAccessDenied(new AccessibilityException("The server refused the login " + mProfile.getLogin()));
            }
            // The listener is told whether or not the login was refused.
            if (mListener != null) {
                mListener.onCompleted();
            }
        }
    }
}
