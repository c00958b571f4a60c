/*
 * Holds the rows given through setUndoData, such as the pre-edit copies from EditMessagesCommand.
 * On undo it writes each row back into the mail headers cache, in list order.
 */
package ru.pelraro.mailbox.cmd;

import android.content.Context;

import ru.pelraro.mailbox.cmd.database.DatabaseResult;
import ru.pelraro.mailbox.content.MailMessage;
import ru.pelraro.mailbox.content.cache.Cache;
import ru.pelraro.mailbox.content.cache.IndexedCache;

/**
 * The undo of one store request: it puts back the rows as they were before the request.
 *
 * @param <T> the kind of rows that the request changes
 */
public class UndoableRequest<T> implements Undoable {

    private final Context mContext;
    private volatile DatabaseResult mUndoData;

    public UndoableRequest(Context context, Class<T> dataType) {
        mContext = context;
    }

    public void setUndoData(DatabaseResult undoData) {
        mUndoData = undoData;
    }

    @Override
    public void undo() {
        // The data is read into a local and the field cleared before any writes, so a repeated
        // undo, or an undo after cancel, writes nothing.
        DatabaseResult undoData = mUndoData;
        mUndoData = null;
        if (undoData != null) {
            IndexedCache<MailMessage> cache = Cache.getInstance(mContext).getMailHeadersCache();
            for (MailMessage row : undoData.getRows()) {
                cache.put(row);
            }
        }
    }

    @Override
    public void cancel() {
        mUndoData = null;
    }
}
