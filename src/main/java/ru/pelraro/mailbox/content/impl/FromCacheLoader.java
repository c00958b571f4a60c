/*
 * Fixes the loader's result to a LoaderResult of a list and bounds L to a FromCacheLoader, so
 * withAccessCallBack returns a loader of this kind.
 */
package ru.pelraro.mailbox.content.impl;

import android.content.Context;

import java.util.List;

import ru.pelraro.mailbox.cmd.LoaderResult;

/**
 * Loads from the local store alone.
 */
abstract class FromCacheLoader<Q, T, L extends FromCacheLoader<Q, T, ?>> extends BaseLoader<Q, LoaderResult<List<T>>, L> {

    FromCacheLoader(Context context, CommonDataManager manager, Q query) {
        super(context, manager, query);
    }
}
