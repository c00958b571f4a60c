/*
 * Adds the request initiator to a command whose result is a CommandStatus. SyncRequest reads the
 * initiator to pick the arbiter priority. T and D serve only as type markers here.
 */
package ru.pelraro.mailbox.cmd;

import ru.pelraro.mailbox.cmd.server.CommandStatus;
import ru.pelraro.mailbox.cmd.server.RequestInitiator;

/**
 * Brings entities T from the server into the store; its OK status holds D.
 */
public abstract class SyncCommand<P, T, D> extends Command<P, CommandStatus<?>> {

    private final RequestInitiator mInitiator;

    protected SyncCommand(P params, RequestInitiator initiator) {
        super(params);
        mInitiator = initiator;
    }

    public RequestInitiator getInitiator() {
        return mInitiator;
    }
}
