/*
 * Base of every command. Subclasses supply onExecute, and one of three execute forms runs it: on
 * the calling thread, with a listener, or on the arbiter. The result field is volatile, so a
 * thread waiting on the arbiter's task reads the value the worker wrote.
 */
package ru.pelraro.mailbox.cmd;

import ru.pelraro.mailbox.arbiter.Arbiter;

/**
 * A unit of work with its params and, once it has run, its result.
 */
public abstract class Command<P, R> {

    private final P mParams;
    private volatile R mResult;
    private volatile boolean mCancelled;

    protected Command(P params) {
        mParams = params;
    }

    public P getParams() {
        return mParams;
    }

    public R getResult() {
        return mResult;
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    /**
     * Only sets the flag; a running onExecute stops early only if it checks isCancelled.
     */
    public void cancel() {
        mCancelled = true;
    }

    protected abstract R onExecute();

    public R execute() {
        mResult = onExecute();
        return mResult;
    }

    /**
     * Runs the command here and reports it, and each command that it runs, to onSingleComplete.
     */
    public void execute(CommandListener listener) {
        execute();
        listener.onSingleComplete(this, mResult);
    }

    /**
     * Queues the command on the arbiter's thread.
     */
    public Cancelable execute(Arbiter arbiter, Priority priority) {
        return arbiter.submit(this, priority);
    }
}
