/*
 * Runs commands one at a time on a single worker thread. submit wraps each command in a Task
 * stamped with the next sequence number and hands it to the executor. The executor's priority
 * queue orders waiting tasks by Task.compareTo. The returned Task is also a Future, so a caller
 * can block on get, as SyncRequest does.
 */
package ru.pelraro.mailbox.arbiter;

import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import ru.pelraro.mailbox.cmd.Cancelable;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.Priority;

/**
 * One background thread for server work. The highest priority runs first, and equal priorities in
 * the order they came.
 */
public class Arbiter {

    /**
     * With one thread, commands never overlap. A task submitted while the worker is idle starts at
     * once; the ordering applies only to tasks waiting behind a running one.
     */
    private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<Runnable>());
    private final AtomicLong mSequence = new AtomicLong();

    public Task submit(Command<?, ?> command, Priority priority) {
        Task task = new Task(command, priority, mSequence.getAndIncrement());
        mExecutor.execute(task);
        return task;
    }

    /**
     * A queued command; cancelling it cancels the command and frees the thread at once.
     */
    public static class Task extends FutureTask<Void> implements Cancelable, Comparable<Task> {

        private final Command<?, ?> mCommand;
        private final Priority mPriority;
        private final long mSequence;

        Task(final Command<?, ?> command, Priority priority, long sequence) {
            super(new Runnable() {
                @Override
                public void run() {
                    command.execute();
                }
            }, null);
            mCommand = command;
            mPriority = priority;
            mSequence = sequence;
        }

        @Override
        public void cancel() {
            // cancel(true) interrupts the worker, which is what wakes a sleeping UndoDelayCommand.
            // A task still in the queue is marked cancelled and skipped when the worker reaches
            // it.
            mCommand.cancel();
            cancel(true);
        }

        @Override
        public int compareTo(Task other) {
            // The operands are reversed so that higher priority sorts first. With this MEDIUM and
            // other HIGH, HIGH.compareTo(MEDIUM) is positive, so this task runs later.
            int byPriority = other.mPriority.compareTo(mPriority);
            // For two LOW tasks with sequences 3 and 7, Long.compare gives a negative value, so 3
            // runs first.
            return byPriority != 0 ? byPriority : Long.compare(mSequence, other.mSequence);
        }
    }
}
