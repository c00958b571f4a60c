/*
 * Holds its child commands as params and runs them one after another on the calling thread; an
 * exception from one stops the rest.
 */
package ru.pelraro.mailbox.cmd.server;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandListener;

/**
 * Runs its commands in order.
 */
public class CompositeRequest extends Command<Command<?, ?>[], Void> {

    public CompositeRequest(Command<?, ?>... commands) {
        super(commands);
    }

    @Override
    protected Void onExecute() {
        for (Command<?, ?> command : getParams()) {
            command.execute();
        }
        return null;
    }

    /**
     * Reports each of its commands to onSingleComplete as it completes.
     */
    @Override
    public void execute(CommandListener listener) {
        // The composite itself is never reported. A nested composite reports its own children in
        // turn.
        for (Command<?, ?> command : getParams()) {
            command.execute(listener);
        }
    }
}
