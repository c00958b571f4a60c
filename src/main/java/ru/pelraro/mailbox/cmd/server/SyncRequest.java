/*
 * Turns an arbiter sync into a blocking call. onExecute submits the command at its initiator's
 * priority, waits on the task, and then returns the command's own result. It must not run on the
 * arbiter's thread, where it would wait on itself.
 */
package ru.pelraro.mailbox.cmd.server;

import android.content.Context;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import ru.pelraro.mailbox.arbiter.Arbiters;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.SyncCommand;
import ru.pelraro.mailbox.content.MailboxContext;

/**
 * Runs its sync command on the arbiter, waits for it and takes its status.
 */
public class SyncRequest<S extends SyncCommand<?, ?, ?>> extends Command<S, CommandStatus<?>> {

    private final Context mContext;

    public SyncRequest(Context context, MailboxContext mailboxContext, S syncCommand) {
        super(syncCommand);
        mContext = context;
    }

    @Override
    protected CommandStatus<?> onExecute() {
        try {
            Arbiters.getArbiter(mContext).submit(getParams(), getParams().getInitiator().getPriority()).get();
        } catch (InterruptedException | ExecutionException | CancellationException e) {
            return new CommandStatus.ERROR();
        }
        return getParams().getResult();
    }
}
