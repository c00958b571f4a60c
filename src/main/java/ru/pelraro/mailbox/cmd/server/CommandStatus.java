/*
 * The subclass alone tells the outcome: OK carries data, and ERROR and NOT_AUTHORIZED always carry
 * null.
 */
package ru.pelraro.mailbox.cmd.server;

/**
 * How a command ended, with its data.
 */
public abstract class CommandStatus<T> {

    private final T mData;

    protected CommandStatus(T data) {
        mData = data;
    }

    public T getData() {
        return mData;
    }

    public static class OK<T> extends CommandStatus<T> {

        public OK(T data) {
            super(data);
        }
    }

    /**
     * EditMessagesCommand returns it when no id matches, and SyncRequest returns it when waiting
     * on the arbiter fails.
     */
    public static class ERROR extends CommandStatus<Void> {

        public ERROR() {
            super(null);
        }
    }

    /**
     * The server refused the login.
     */
    public static class NOT_AUTHORIZED extends CommandStatus<Void> {

        public NOT_AUTHORIZED() {
            super(null);
        }
    }
}
