/*
 * Every editing operation builds an anonymous EditMessagesCommand over the same id array, and its
 * edit hook changes one message in the header cache. Spam and unspam are moves to fixed folders.
 * The private checkAccess looks the ids up in the header cache afresh on each call and passes
 * their folder ids to the access checker, so a denial throws before any command or server call
 * happens. The command itself still gets every id, including ids that checkAccess could not find.
 */
package ru.pelraro.mailbox.content.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.mailbox.cmd.MarkOperation;
import ru.pelraro.mailbox.cmd.Undoable;
import ru.pelraro.mailbox.cmd.database.EditMessagesCommand;
import ru.pelraro.mailbox.content.AccessibilityException;
import ru.pelraro.mailbox.content.MailBoxFolder;
import ru.pelraro.mailbox.content.MailMessage;
import ru.pelraro.mailbox.content.cache.IndexedCache;
import ru.pelraro.server.MailServer;

/**
 * Edits messages of the store. Each operation checks access to the messages' folders, then submits
 * one store command through the submitter that withRequestSubmitter sets, such as a CompositeEditor.
 * Unsubscribing goes to the mail server at once and can't be undone.
 */
public class MessagesEditor extends BaseEditor<MessagesEditor> {

    /**
     * This is the caller's array itself, not a copy, and every operation reads it again, so the
     * array must not change after construction.
     */
    private final long[] mIds;

    public MessagesEditor(Context context, CommonDataManager dataManager, long... ids) {
        super(context, dataManager);
        mIds = ids;
    }

    @Override
    public Undoable mark(final MarkOperation marker) throws AccessibilityException {
        return submit(new EditMessagesCommand(getContext(), mIds) {
            @Override
            protected void edit(IndexedCache<MailMessage> cache, MailMessage message) {
                // Only UNREAD marks the message unread; any other operation, such as READ, marks
                // it read.
                message.setUnread(marker == MarkOperation.UNREAD);
            }
        });
    }

    @Override
    public Undoable move(final long destFolder) throws AccessibilityException {
        return submit(new EditMessagesCommand(getContext(), mIds) {
            @Override
            protected void edit(IndexedCache<MailMessage> cache, MailMessage message) {
                message.setFolderId(destFolder);
            }
        });
    }

    @Override
    public Undoable remove() throws AccessibilityException {
        return submit(new EditMessagesCommand(getContext(), mIds) {
            @Override
            protected void edit(IndexedCache<MailMessage> cache, MailMessage message) {
                // Deletes the header from the cache instead of moving it to a trash folder.
                cache.remove(message);
            }
        });
    }

    @Override
    public Undoable spam() throws AccessibilityException {
        return move(MailBoxFolder.SPAM);
    }

    @Override
    public Undoable unspam() throws AccessibilityException {
        // Always goes back to INBOX, whatever folder the message was in before it was marked as
        // spam.
        return move(MailBoxFolder.INBOX);
    }

    @Override
    public MessagesEditor unsubscribe() throws AccessibilityException {
        List<MailMessage> messages = checkAccess();
        MailServer server = MailServer.getInstance(getContext());
        String login = getMailboxContext().getProfile().getLogin();
        for (MailMessage message : messages) {
            // Makes one call per found message, in id order, so a sender who appears on several
            // messages is unsubscribed more than once.
            server.unsubscribe(login, message.getFrom());
        }
        return this;
    }

    private Undoable submit(EditMessagesCommand command) throws AccessibilityException {
        checkAccess();
        return getRequestSubmitter().submitRequest(command, MailMessage.class);
    }

    /**
     * Checks access to the folders of the messages in the store, and gives those messages.
     */
    private List<MailMessage> checkAccess() throws AccessibilityException {
        IndexedCache<MailMessage> cache = getDataManager().getCache().getMailHeadersCache();
        List<MailMessage> messages = new ArrayList<>();
        List<Long> folderIds = new ArrayList<>();
        for (long id : mIds) {
            // Ids that are absent from the cache are skipped: their folders are never checked and
            // they don't appear in the returned list.
            MailMessage message = cache.get(id);
            if (message != null) {
                messages.add(message);
                folderIds.add(message.getFolderId());
            }
        }
        // Folder ids repeat when messages share a folder. An AccessibilityException from the
        // checker propagates and stops the calling operation.
        getAccessChecker().executeChecks(folderIds);
        return messages;
    }
}
