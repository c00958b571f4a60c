/*
 * Immutable holder of a message list; EditMessagesCommand fills it with copies taken before
 * editing.
 */
package ru.pelraro.mailbox.cmd.database;

import java.util.List;

import ru.pelraro.mailbox.content.MailMessage;

/**
 * The rows that a store command changed, as they were before the change.
 */
public class DatabaseResult {

    private final List<MailMessage> mRows;

    public DatabaseResult(List<MailMessage> rows) {
        mRows = rows;
    }

    public List<MailMessage> getRows() {
        return mRows;
    }
}
