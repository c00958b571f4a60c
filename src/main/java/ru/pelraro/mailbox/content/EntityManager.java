/*
 * Declares loaders for one entity type: getFromCache reads stored results, refresh and getMore
 * return loaders with no result of their own, and getContentTypes lists the types the manager is
 * registered under.
 */
package ru.pelraro.mailbox.content;

import java.util.List;

import ru.pelraro.mailbox.cmd.LoaderResult;

/**
 * Loads entities T that match a query Q, from the store or from the server.
 */
public interface EntityManager<T, Q> {

    BaseEntityLoader<LoaderResult<List<T>>, ?> getFromCache(Q query) throws AccessibilityException;

    EntityLoader<Void, ?> refresh(Q query);

    BaseEntityLoader<Void, ?> getMore(Q query, int offset);

    String[] getContentTypes();

    interface BaseEntityLoader<R, L> {

        R load() throws AccessibilityException;

        L withAccessCallBack(AccessCallBackHolder holder);
    }

    interface EntityLoader<R, L> extends BaseEntityLoader<R, L> {

        int countOf() throws AccessibilityException;
    }
}
