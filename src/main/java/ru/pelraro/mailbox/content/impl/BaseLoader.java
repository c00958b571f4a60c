/*
 * Holds the query, the data manager and an AccessChecker of its own; load runs the checks, which
 * name no folders, and then the subclass's loadInternal.
 */
package ru.pelraro.mailbox.content.impl;

import android.content.Context;

import ru.pelraro.mailbox.content.AccessCallBackHolder;
import ru.pelraro.mailbox.content.AccessibilityException;
import ru.pelraro.mailbox.content.EntityManager;
import ru.pelraro.mailbox.content.MailboxContext;

/**
 * Loads what matches its query, a page at a time, once the access checks pass.
 */
abstract class BaseLoader<Q, R, L> implements EntityManager.BaseEntityLoader<R, L> {

    private static final int PAGE_SIZE = 20;

    protected final CommonDataManager mManager;
    protected final Q mQueryParam;
    /**
     * Always PAGE_SIZE, 20; no constructor or setter changes it.
     */
    protected final int mLimit = PAGE_SIZE;
    private final Context mContext;
    private final AccessChecker mAccessChecker;
    private AccessCallBackHolder mAccessCallBackHolder;

    BaseLoader(Context context, CommonDataManager manager, Q query) {
        mContext = context;
        mManager = manager;
        mQueryParam = query;
        mAccessChecker = new AccessChecker(manager);
    }

    @Override
    public R load() throws AccessibilityException {
        mAccessChecker.executeChecks();
        return loadInternal();
    }

    /**
     * Runs only after the checks pass; subclasses do the actual reading here.
     */
    protected abstract R loadInternal() throws AccessibilityException;

    @Override
    @SuppressWarnings("unchecked")
    public L withAccessCallBack(AccessCallBackHolder holder) {
        // The holder goes to the checker as well, so a denial during load reaches it.
        mAccessCallBackHolder = holder;
        mAccessChecker.setAccessCallBackHolder(holder);
        // The unchecked cast needs L to be the loader's own type, as FromCacheLoader's bound
        // ensures.
        return (L) this;
    }

    Context getContext() {
        return mContext;
    }

    CommonDataManager getDataManager() {
        return mManager;
    }

    MailboxContext getMailboxContext() {
        return mManager.getMailboxContext();
    }

    AccessCallBackHolder getAccessCallBackHolder() {
        return mAccessCallBackHolder;
    }

    AccessChecker getAccessChecker() {
        return mAccessChecker;
    }
}
