/*
 * Fans each edit action out to a list of child editors and gathers their undoables into one shared
 * UndoableGroup, which every action returns. Each child is given this object as its request
 * submitter, so child commands come back through submitRequest. There each command is wrapped in
 * an UndoableRequest, a single undo delay is started, and the command goes to the data manager
 * with a listener that counts completions. When the number of completed commands equals the number
 * of editors, the delay is either cancelled (nothing succeeded) or the undo listener is told undo
 * is prepared. The command-complete listener is notified in both cases. Configuration calls apply
 * to this editor and to the children present at that moment, so editors added later miss earlier
 * configuration.
 */
package ru.pelraro.mailbox.content.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.analytics.Analytics;
import ru.pelraro.analytics.AnalyticsExemptContext;
import ru.pelraro.analytics.AnalyticsTracker;
import ru.pelraro.fragments.settings.BaseSettingsActivity;
import ru.pelraro.mailbox.arbiter.Arbiters;
import ru.pelraro.mailbox.cmd.Cancelable;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.MarkOperation;
import ru.pelraro.mailbox.cmd.Priority;
import ru.pelraro.mailbox.cmd.UndoDelayCommand;
import ru.pelraro.mailbox.cmd.UndoPreparedListener;
import ru.pelraro.mailbox.cmd.Undoable;
import ru.pelraro.mailbox.cmd.UndoableGroup;
import ru.pelraro.mailbox.cmd.UndoableRequest;
import ru.pelraro.mailbox.cmd.database.DatabaseResult;
import ru.pelraro.mailbox.cmd.server.CommandStatus;
import ru.pelraro.mailbox.content.AccessCallBackHolder;
import ru.pelraro.mailbox.content.AccessibilityException;
import ru.pelraro.mailbox.content.DataManager;
import ru.pelraro.mailbox.content.Editor;
import ru.pelraro.mailbox.content.EditorCommandSubmitter;
import ru.pelraro.mailbox.content.MailBoxFolder;
import ru.pelraro.mailbox.content.MailboxProfile;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logLevel = Level.D, logTag = "CompositeEditor")
public class CompositeEditor extends BaseEditor<CompositeEditor> implements EditorCommandSubmitter {

    private static final Log LOG = Log.getLog(CompositeEditor.class);

    /**
     * Children in the order added; every fan-out loop walks this list, and its size is the number
     * of completions awaited in onInnerCommandCompleted.
     */
    private final List<Editor<?>> mEditors = new ArrayList<>();

    /**
     * One group for the whole editor: every action adds the children's undoables to it and returns
     * it. The constructor attaches UndoGroupListener, and withUndoListener registers the group
     * with the undo controller.
     */
    @NonNull
    private UndoableGroup mUndoableGroup;
    /**
     * OR-accumulated: becomes true once any inner command finishes OK and is never reset here, so
     * one success out of several is enough to prepare undo.
     */
    private boolean mShouldContinueUndo;
    private int mCompletedCommandsCount;
    /**
     * Null until the first lazySyncDelay call; after that it holds either the running
     * UndoDelayCommand handle or an EmptyCancelable, so cancel can always be called on it.
     */
    private @Nullable
    Cancelable mDelaySyncCancelable;

    public CompositeEditor(Context context, CommonDataManager dataManager) {
        super(context, dataManager);
        mUndoableGroup = new UndoableGroup(getContext());
        // This listener lets a cancelled undo also cancel the pending sync delay.
        mUndoableGroup.add(new UndoGroupListener());
    }

    public void addEditor(@NonNull Editor<? extends Editor<?>> editor) {
        // Stores the editor returned by withRequestSubmitter rather than the argument, so the
        // child's requests are routed to submitRequest here.
        mEditors.add(editor.withRequestSubmitter(this));
    }

    @Override
    public Undoable mark(MarkOperation marker) throws AccessibilityException {
        // If a child throws, the loop stops and the exception propagates, but undoables from
        // earlier children stay in the group.
        for (Editor<?> editor : mEditors) {
            mUndoableGroup.add(editor.mark(marker));
        }
        return mUndoableGroup;
    }

    @Override
    public Undoable move(long destFolder) throws AccessibilityException {
        // TRASH sends the move-to-bin event and -1 sends the delete event; other folders send
        // nothing. The event goes out before any child runs, even if a child later throws.
        if (destFolder == MailBoxFolder.TRASH) {
            sendMoveToBinAnalytics();
        } else if (destFolder == -1) {
            sendDeleteAnalytics();
        }

        for (Editor<?> editor : mEditors) {
            mUndoableGroup.add(editor.move(destFolder));
        }
        return mUndoableGroup;
    }

    @Override
    public Undoable remove() throws AccessibilityException {
        // Sends the same delete event as move(-1).
        sendDeleteAnalytics();
        for (Editor<?> editor : mEditors) {
            mUndoableGroup.add(editor.remove());
        }
        return mUndoableGroup;
    }

    @Override
    public Undoable spam() throws AccessibilityException {
        sendMarkSpamAnalytics();
        for (Editor<?> editor : mEditors) {
            mUndoableGroup.add(editor.spam());
        }
        return mUndoableGroup;
    }

    @Override
    public Undoable unspam() throws AccessibilityException {
        sendMarkNoSpamAnalytics();
        for (Editor<?> editor : mEditors) {
            mUndoableGroup.add(editor.unspam());
        }
        return mUndoableGroup;
    }

    @Override
    public CompositeEditor unsubscribe() throws AccessibilityException {
        sendUnsubscribeAnalytics();
        // Returns no undoable; children are only told to unsubscribe and this returns itself for
        // chaining.
        for (Editor<?> editor : mEditors) {
            editor.unsubscribe();
        }
        return this;
    }

    @Override
    public CompositeEditor withAccessCallBack(AccessCallBackHolder listener) {
        // The composite's own holder is set first; each child then gets the same holder.
        super.withAccessCallBack(listener);
        for (Editor<?> editor : mEditors) {
            editor.withAccessCallBack(listener);
        }
        return this;
    }

    @Override
    public CompositeEditor withUndoListener(UndoPreparedListener listener) {
        // The group is registered with the undo controller only for a non-null listener, while a
        // null one is still passed on to super.
        if (listener != null) {
            getDataManager().getUndoController().register(mUndoableGroup);
        }
        return super.withUndoListener(listener);
    }

    @Override
    public CompositeEditor withoutPinAccessCheck() {
        super.withoutPinAccessCheck();
        for (Editor<?> editor : mEditors) {
            editor.withoutPinAccessCheck();
        }
        return this;
    }

    @Override
    public CompositeEditor withoutAccessCheck(long folderId) {
        super.withoutAccessCheck(folderId);
        for (Editor<?> editor : mEditors) {
            editor.withoutAccessCheck(folderId);
        }
        return this;
    }

    @Override
    public CompositeEditor withCustomProfile(MailboxProfile customProfile) {
        super.withCustomProfile(customProfile);
        for (Editor<?> editor : mEditors) {
            editor.withCustomProfile(customProfile);
        }
        return this;
    }

    @Override
    public <T> Undoable submitRequest(Command<?, ?> command, Class<T> dataType) {
        UndoableRequest<T> undoable = new UndoableRequest<>(getContext(), dataType);
        lazySyncDelay();
        getDataManager().submitRequest(command, createRequestCompleteListener(undoable));
        return undoable;
    }

    /**
     * Creates at most one cancelable per editor. When undo waiting applies, it runs an
     * UndoDelayCommand with the configured undo delay at HIGH priority; otherwise it uses a no-op.
     * Later calls return the same object, so cancel reaches the same delay.
     */
    private Cancelable lazySyncDelay() {
        if (mDelaySyncCancelable == null) {
            if (shouldPerformUndoWaiting()) {
                mDelaySyncCancelable = new UndoDelayCommand(BaseSettingsActivity.getUndoDelay(getContext()))
                        .execute(Arbiters.getArbiter(getContext()), Priority.HIGH);
            } else {
                mDelaySyncCancelable = new EmptyCancelable();
            }
        }
        return mDelaySyncCancelable;
    }

    /**
     * Example with two editors: the first is FAILED and the second OK, so the flag becomes true
     * and count 2 equals size 2, which notifies undo prepared. If both fail, the delay is
     * cancelled instead. The completion listener fires either way, but only when the count is
     * exactly the size.
     */
    private void onInnerCommandCompleted(CompletionStatus status) {
        mShouldContinueUndo |= status == CompletionStatus.OK;
        mCompletedCommandsCount++;
        if (mCompletedCommandsCount == mEditors.size()) {
            if (!mShouldContinueUndo) {
                lazySyncDelay().cancel();
            } else {
                notifyUndoGroupPrepared();
            }
            notifyAllCommandsCompleted();
        }
    }

    private void notifyUndoGroupPrepared() {
        // Skipped silently when no undo listener was set.
        UndoPreparedListener listener = getUndoListener();
        if (listener != null) {
            listener.onUndoPrepared();
        }
    }

    private void notifyAllCommandsCompleted() {
        // The callback may be null; handle receives a Call that invokes onCompleted on each
        // listener it delivers to.
        DataManager.Callback<DataManager.OnCompleteListener> callback = getCmdCompleteListener();
        if (callback != null) {
            callback.handle(new DataManager.Call<DataManager.OnCompleteListener>() {
                @Override
                public void call(DataManager.OnCompleteListener listener) {
                    listener.onCompleted();
                }
            });
        }
    }

    private UndoPrepareCommandCompletedListener createRequestCompleteListener(UndoableRequest<?> undoable) {
        // Built from the current access holder and the mailbox context's profile, so it should be
        // created after configuration calls.
        return new UndoPrepareCommandCompletedListener(getAccessCallBackHolder(), getMailboxContext().getProfile(), getDataManager(), undoable);
    }

    @Analytics
    private void sendMarkSpamAnalytics() {
        Context context = getContext();
        Map<String, String> params = new LinkedHashMap<>();
        if (!(context instanceof AnalyticsExemptContext)) {
            AnalyticsTracker.getInstance(context).sendEvent("EditorMarkSpam_Action", params);
        }
    }

    @Analytics
    private void sendMarkNoSpamAnalytics() {
        Context context = getContext();
        Map<String, String> params = new LinkedHashMap<>();
        if (!(context instanceof AnalyticsExemptContext)) {
            AnalyticsTracker.getInstance(context).sendEvent("EditorMarkNoSpam_Action", params);
        }
    }

    @Analytics
    private void sendMoveToBinAnalytics() {
        Context context = getContext();
        Map<String, String> params = new LinkedHashMap<>();
        if (!(context instanceof AnalyticsExemptContext)) {
            AnalyticsTracker.getInstance(context).sendEvent("EditorMoveToBin_Action", params);
        }
    }

    @Analytics
    private void sendDeleteAnalytics() {
        Context context = getContext();
        Map<String, String> params = new LinkedHashMap<>();
        if (!(context instanceof AnalyticsExemptContext)) {
            AnalyticsTracker.getInstance(context).sendEvent("EditorDelete_Action", params);
        }
    }

    @Analytics
    private void sendUnsubscribeAnalytics() {
        Context context = getContext();
        Map<String, String> params = new LinkedHashMap<>();
        if (!(context instanceof AnalyticsExemptContext)) {
            AnalyticsTracker.getInstance(context).sendEvent("EditorUnsubscribe_Action", params);
        }
    }

    /**
     * Used when no undo wait is needed, so lazySyncDelay never returns null.
     */
    private static class EmptyCancelable implements Cancelable {
        @Override
        public void cancel() {

        }
    }

    private enum CompletionStatus {
        OK,
        FAILED
    }

    private class UndoPrepareCommandCompletedListener extends DefaultDataManagerImpl.OnAuthCommandCompletedWithListener {

        private final UndoableRequest<?> mUndoable;

        public UndoPrepareCommandCompletedListener(AccessCallBackHolder accessCallBackHolder,
                                                   MailboxProfile profile, CommonDataManager dataManager, UndoableRequest<?> undoable) {
            // Passes null as the last constructor argument of the superclass.
            super(accessCallBackHolder, profile, dataManager, null);
            mUndoable = undoable;
        }

        @Override
        public void onCommandComplete(Command cmd) {
            // The result is cast to CommandStatus. On OK its data is cast to DatabaseResult and
            // stored as undo data before counting, so the undo data is in place before
            // undo-prepared fires. The superclass handling runs after counting.
            CommandStatus status = (CommandStatus) cmd.getResult();
            if (status instanceof CommandStatus.OK) {
                mUndoable.setUndoData((DatabaseResult) status.getData());
                onInnerCommandCompleted(CompletionStatus.OK);
            } else {
                onInnerCommandCompleted(CompletionStatus.FAILED);
            }
            super.onCommandComplete(cmd);
        }
    }

    /**
     * Only onUndoCancelled acts; the other callbacks just log.
     */
    private class UndoGroupListener implements UndoPreparedListener {

        private static final long serialVersionUID = 4334801952315451904L;

        @Override
        public void onUndoPrepared() {
            LOG.d("onUndoPrepared");
        }

        @Override
        public void onUndoCancelled() {
            LOG.d("onUndoCancelled");
            // If no request was submitted yet, lazySyncDelay creates the delay here and then
            // cancels it. The listener then detaches itself from the group.
            lazySyncDelay().cancel();
            mUndoableGroup.remove(this);
        }

        @Override
        public void onUndoRun(@NonNull Context context) {
            LOG.d("onUndoRun");
        }
    }
}
