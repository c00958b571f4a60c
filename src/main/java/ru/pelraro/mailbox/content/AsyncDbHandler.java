/*
 * Only a namespace for CommonResponse, the store result that LocalCommand subclasses return.
 */
package ru.pelraro.mailbox.content;

import java.util.List;

public class AsyncDbHandler {

    /**
     * What a store request gives: the items and a count, or a failure.
     */
    public static class CommonResponse<T, C> {

        private final List<T> mItems;
        private final C mCount;
        private final Exception mError;

        public CommonResponse(List<T> items, C count) {
            mItems = items;
            mCount = count;
            mError = null;
        }

        /**
         * Failure form: items and count are null, and only isFailed marks it.
         */
        public CommonResponse(Exception error) {
            mItems = null;
            mCount = null;
            mError = error;
        }

        public List<T> getItems() {
            return mItems;
        }

        public C getCount() {
            return mCount;
        }

        /**
         * Tests only the error, so a success built with null items still counts as not failed.
         */
        public boolean isFailed() {
            return mError != null;
        }
    }
}
