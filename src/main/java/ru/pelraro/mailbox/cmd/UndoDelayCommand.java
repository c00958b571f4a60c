/*
 * Sleeping is its whole work. It returns null whether the delay ran out or was interrupted.
 */
package ru.pelraro.mailbox.cmd;

/**
 * Occupies the arbiter for the undo delay, so that no sync reaches the server before undo is over.
 * Cancelling it ends the delay at once.
 */
public class UndoDelayCommand extends Command<Long, Void> {

    public UndoDelayCommand(long delayMs) {
        super(delayMs);
    }

    @Override
    protected Void onExecute() {
        try {
            // A negative delay makes Thread.sleep throw IllegalArgumentException, which is not
            // caught here.
            Thread.sleep(getParams());
        } catch (InterruptedException e) {
            // Cancelled
        }
        return null;
    }
}
