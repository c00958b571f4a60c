/*
 * Immutable holder of loaded data; subclasses such as CacheLoadResult mark where it came from.
 */
package ru.pelraro.mailbox.cmd;

public class LoaderResult<T> {

    private final T mData;

    public LoaderResult(T data) {
        mData = data;
    }

    public T getData() {
        return mData;
    }
}
