/*
 * Subclasses supply edit. onExecute walks the ids, copies each message it finds before passing it
 * to edit, and returns those copies. Ids with no message are skipped.
 */
package ru.pelraro.mailbox.cmd.database;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.server.CommandStatus;
import ru.pelraro.mailbox.content.MailMessage;
import ru.pelraro.mailbox.content.cache.Cache;
import ru.pelraro.mailbox.content.cache.IndexedCache;

/**
 * Changes the messages of the store with the given ids. It is OK with the rows as they were before,
 * or an ERROR when no message has one of the ids.
 */
public abstract class EditMessagesCommand extends Command<long[], CommandStatus<?>> {

    private final Context mContext;

    public EditMessagesCommand(Context context, long[] ids) {
        super(ids);
        mContext = context;
    }

    @Override
    protected CommandStatus<?> onExecute() {
        IndexedCache<MailMessage> cache = Cache.getInstance(mContext).getMailHeadersCache();
        List<MailMessage> rowsBefore = new ArrayList<>();
        for (long id : getParams()) {
            MailMessage message = cache.get(id);
            if (message != null) {
                // The copy must come first because edit may change the message in place. A
                // duplicated id adds a second copy that already shows the first edit.
                rowsBefore.add(message.copy());
                edit(cache, message);
            }
        }
        // An empty id array also gives ERROR. If only some ids match, the result is OK and holds
        // just those rows.
        return rowsBefore.isEmpty() ? new CommandStatus.ERROR() : new CommandStatus.OK<>(new DatabaseResult(rowsBefore));
    }

    protected abstract void edit(IndexedCache<MailMessage> cache, MailMessage message);
}
