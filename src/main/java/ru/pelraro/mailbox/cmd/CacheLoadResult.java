/*
 * Adds no state; only its class marks the data as read from the store.
 */
package ru.pelraro.mailbox.cmd;

/**
 * A loader's result read from the local store.
 */
public class CacheLoadResult<T> extends LoaderResult<T> {

    public CacheLoadResult(T data) {
        super(data);
    }
}
