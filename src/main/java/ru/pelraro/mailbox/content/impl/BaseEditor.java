/*
 * Holds the context, data manager and per-edit settings that subclasses read through the getters;
 * each with-method stores one setting and returns the editor as T, so calls chain, as in
 * editor.withAccessCallBack(h).withoutPinAccessCheck(), before the edit runs. Each editor has its
 * own AccessChecker, so exemptions do not carry over between editors.
 */
package ru.pelraro.mailbox.content.impl;

import android.content.Context;

import ru.pelraro.mailbox.cmd.UndoPreparedListener;
import ru.pelraro.mailbox.content.AccessCallBackHolder;
import ru.pelraro.mailbox.content.DataManager;
import ru.pelraro.mailbox.content.Editor;
import ru.pelraro.mailbox.content.EditorCommandSubmitter;
import ru.pelraro.mailbox.content.MailboxContext;
import ru.pelraro.mailbox.content.MailboxProfile;

/**
 * The settings that every editor shares.
 */
public abstract class BaseEditor<T extends BaseEditor<T>> implements Editor<T> {

    private final Context mContext;
    private final CommonDataManager mDataManager;
    private final AccessChecker mAccessChecker;
    private AccessCallBackHolder mAccessCallBackHolder;
    private UndoPreparedListener mUndoListener;
    private DataManager.Callback<DataManager.OnCompleteListener> mCmdCompleteListener;
    private MailboxProfile mCustomProfile;
    private EditorCommandSubmitter mRequestSubmitter;

    public BaseEditor(Context context, CommonDataManager dataManager) {
        mContext = context;
        mDataManager = dataManager;
        mAccessChecker = new AccessChecker(dataManager);
    }

    public Context getContext() {
        return mContext;
    }

    public CommonDataManager getDataManager() {
        return mDataManager;
    }

    public AccessChecker getAccessChecker() {
        return mAccessChecker;
    }

    public AccessCallBackHolder getAccessCallBackHolder() {
        return mAccessCallBackHolder;
    }

    public UndoPreparedListener getUndoListener() {
        return mUndoListener;
    }

    public DataManager.Callback<DataManager.OnCompleteListener> getCmdCompleteListener() {
        return mCmdCompleteListener;
    }

    public EditorCommandSubmitter getRequestSubmitter() {
        return mRequestSubmitter;
    }

    /**
     * The custom profile's context where one is set, else the data manager's.
     */
    public MailboxContext getMailboxContext() {
        // Builds a new context on each call while a custom profile is set, so folder logins stored
        // on one such context are not seen by the next; the access checker still reads the data
        // manager's context.
        return mCustomProfile == null ? mDataManager.getMailboxContext() : new MailboxContext(mCustomProfile);
    }

    /**
     * True only when an undo listener was set.
     */
    public boolean shouldPerformUndoWaiting() {
        return mUndoListener != null;
    }

    @Override
    public T withAccessCallBack(AccessCallBackHolder listener) {
        // Sets the holder on the checker too, so denials found by the checks reach the same
        // callback the editor reports to.
        mAccessCallBackHolder = listener;
        mAccessChecker.setAccessCallBackHolder(listener);
        return self();
    }

    /**
     * Setting this listener also makes shouldPerformUndoWaiting true.
     */
    public T withUndoListener(UndoPreparedListener listener) {
        mUndoListener = listener;
        return self();
    }

    public T withCmdCompleteListener(DataManager.Callback<DataManager.OnCompleteListener> listener) {
        mCmdCompleteListener = listener;
        return self();
    }

    @Override
    public T withoutPinAccessCheck() {
        mAccessChecker.withoutPinAccessCheck();
        return self();
    }

    @Override
    public T withoutAccessCheck(long folderId) {
        mAccessChecker.withoutAccessCheck(folderId);
        return self();
    }

    @Override
    public T withCustomProfile(MailboxProfile customProfile) {
        mCustomProfile = customProfile;
        return self();
    }

    @Override
    public T withRequestSubmitter(EditorCommandSubmitter submitter) {
        mRequestSubmitter = submitter;
        return self();
    }

    /**
     * T must be the concrete editor's own type, as the class bound requires, or callers get
     * ClassCastException at the chained call.
     */
    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
