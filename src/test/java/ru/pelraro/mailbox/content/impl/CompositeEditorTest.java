/*
 * Runs CompositeEditor over one MessagesEditor per id, against a data manager whose header cache
 * holds two inbox messages and one message in a locked folder. Each composite call makes a new
 * latch that the completion callback counts down, so awaitCompleted waits for the most recent edit
 * only. withUndo adds listeners that write prepared or denied into mCalls, which shows whether an
 * undo was offered or access was refused. Preferences set within a test, namely the undo delay and
 * the pin lock, change how the edits behave.
 */
package ru.pelraro.mailbox.content.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ru.pelraro.analytics.AnalyticsTracker;
import ru.pelraro.mailbox.arbiter.Arbiters;
import ru.pelraro.mailbox.cmd.MarkOperation;
import ru.pelraro.mailbox.cmd.Priority;
import ru.pelraro.mailbox.cmd.UndoDelayCommand;
import ru.pelraro.mailbox.cmd.UndoPreparedListener;
import ru.pelraro.mailbox.content.AccessCallBackHolder;
import ru.pelraro.mailbox.content.AccessibilityException;
import ru.pelraro.mailbox.content.DataManager;
import ru.pelraro.mailbox.content.MailBoxFolder;
import ru.pelraro.mailbox.content.MailMessage;
import ru.pelraro.mailbox.content.MailboxContext;
import ru.pelraro.mailbox.content.MailboxProfile;
import ru.pelraro.mailbox.content.cache.IndexedCache;
import ru.pelraro.server.MailServer;

@RunWith(RobolectricTestRunner.class)
public class CompositeEditorTest {

    /**
     * Registered as locked in setUp; message 3 lives in this folder.
     */
    private static final long LOCKED_FOLDER = 7;

    private Context mContext;
    private DefaultDataManagerImpl mManager;
    private IndexedCache<MailMessage> mHeaders;
    private CountDownLatch mCompleted;
    private final List<String> mCalls = new ArrayList<>();

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        mManager = new DefaultDataManagerImpl(mContext, new MailboxContext(new MailboxProfile("me@example.com")));
        mManager.getCache().getFolders().add(new MailBoxFolder(MailBoxFolder.INBOX, false));
        mManager.getCache().getFolders().add(new MailBoxFolder(LOCKED_FOLDER, true));
        mHeaders = mManager.getCache().getMailHeadersCache();
        mHeaders.put(new MailMessage(1, "me@example.com", MailBoxFolder.INBOX, "ann@example.com", "One"));
        mHeaders.put(new MailMessage(2, "me@example.com", MailBoxFolder.INBOX, "bob@example.com", "Two"));
        mHeaders.put(new MailMessage(3, "me@example.com", LOCKED_FOLDER, "ann@example.com", "Three"));
    }

    private CompositeEditor composite(long... ids) {
        // Replaced on each call, so an earlier latch can't satisfy a later wait.
        mCompleted = new CountDownLatch(1);
        CompositeEditor composite = new CompositeEditor(mContext, mManager).withCmdCompleteListener(
                new DataManager.Callback<DataManager.OnCompleteListener>() {
                    @Override
                    public void handle(DataManager.Call<DataManager.OnCompleteListener> call) {
                        // The callback must invoke the call with a listener; the latch only moves
                        // when onCompleted runs.
                        call.call(new DataManager.OnCompleteListener() {
                            @Override
                            public void onCompleted() {
                                mCompleted.countDown();
                            }
                        });
                    }
                });
        for (long id : ids) {
            composite.addEditor(new MessagesEditor(mContext, mManager, id));
        }
        return composite;
    }

    /**
     * Only tests that need undo and access events wrap the composite with these listeners.
     */
    private CompositeEditor withUndo(CompositeEditor composite) {
        return composite.withUndoListener(new UndoPreparedListener() {
            @Override
            public void onUndoPrepared() {
                mCalls.add("prepared");
            }

            @Override
            public void onUndoCancelled() {
            }

            @Override
            public void onUndoRun(Context context) {
            }
        }).withAccessCallBack(new AccessCallBackHolder() {
            @Override
            public void onAccessDenied(AccessibilityException reason) {
                mCalls.add("denied");
            }
        });
    }

    private void awaitCompleted() throws InterruptedException {
        assertTrue(mCompleted.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void moveToTrashIsOneUndoGroup() throws Exception {
        withUndo(composite(1, 2)).move(MailBoxFolder.TRASH);
        awaitCompleted();

        assertEquals(MailBoxFolder.TRASH, mHeaders.get(1).getFolderId());
        assertEquals(MailBoxFolder.TRASH, mHeaders.get(2).getFolderId());
        // Two editors yield a single prepared call and a single analytics event, so the group
        // counts as one edit.
        assertEquals("[prepared]", mCalls.toString());
        assertEquals("[EditorMoveToBin_Action{}]", AnalyticsTracker.getInstance(mContext).getEvents().toString());

        // Undo through the manager's controller restores both messages at once, and the change is
        // visible right after the call.
        mManager.getUndoController().undo();
        assertEquals(MailBoxFolder.INBOX, mHeaders.get(1).getFolderId());
        assertEquals(MailBoxFolder.INBOX, mHeaders.get(2).getFolderId());
    }

    @Test
    public void markSpamUnspamUnsubscribeRemove() throws Exception {
        mHeaders.get(1).setUnread(true);
        // Message 1 was set unread above, so a read mark must clear the flag.
        composite(1).mark(MarkOperation.READ);
        awaitCompleted();
        assertFalse(mHeaders.get(1).isUnread());

        composite(1).spam();
        awaitCompleted();
        assertEquals(MailBoxFolder.SPAM, mHeaders.get(1).getFolderId());

        composite(1).unspam();
        awaitCompleted();
        assertEquals(MailBoxFolder.INBOX, mHeaders.get(1).getFolderId());

        MailServer.getInstance(mContext).addMessage(new MailMessage(1, "me@example.com", MailBoxFolder.INBOX, "ann@example.com", "One"));
        // Unsubscribe doesn't go through the store, so there is no latch to wait on. Senders are
        // recorded in editor order, with message 2's sender first.
        composite(2, 1).unsubscribe();
        assertEquals("[bob@example.com, ann@example.com]", MailServer.getInstance(mContext).getUnsubscribed("me@example.com").toString());

        composite(1).remove();
        awaitCompleted();
        assertNull(mHeaders.get(1));
    }

    @Test
    public void failedCommandsCancelTheUndoDelay() throws Exception {
        // A sixty-second undo delay, in milliseconds, far longer than any wait in this test.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putLong("undo_delay", 60000).commit();
        // Ids 98 and 99 are not in the cache, so checkAccess finds nothing to deny and the
        // commands are submitted for messages that don't exist.
        withUndo(composite(98, 99)).move(MailBoxFolder.TRASH);
        awaitCompleted();

        // No prepared call is recorded: a group whose commands failed offers no undo.
        assertTrue(mCalls.isEmpty());
        // get throws after five seconds unless the arbiter has run this command, so the test
        // expects no sixty-second delay ahead of it.
        Arbiters.getArbiter(mContext).submit(new UndoDelayCommand(0), Priority.LOW).get(5, TimeUnit.SECONDS);
    }

    @Test
    public void restrictedFolderNeedsItsLogin() throws Exception {
        try {
            // Message 3 sits in the locked folder and no folder login is set, so the move throws.
            withUndo(composite(3)).move(MailBoxFolder.TRASH);
            fail();
        } catch (AccessibilityException expected) {
            // The access callback has already been told by the time the exception reaches the
            // caller.
            assertEquals("[denied]", mCalls.toString());
        }

        // Skipping the check for that one folder lets the same move through.
        composite(3).withoutAccessCheck(LOCKED_FOLDER).move(MailBoxFolder.TRASH);
        awaitCompleted();
        assertEquals(MailBoxFolder.TRASH, mHeaders.get(3).getFolderId());
    }

    @Test
    public void pinLockStopsTheEdit() throws Exception {
        // With the pin lock on, even an inbox message can't be edited, and the failed move leaves
        // the message in place.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("pin_locked", true).commit();
        try {
            composite(1).move(MailBoxFolder.TRASH);
            fail();
        } catch (AccessibilityException expected) {
            assertEquals(MailBoxFolder.INBOX, mHeaders.get(1).getFolderId());
        }

        // Lifting only the pin check is enough here, because the inbox is not locked.
        composite(1).withoutPinAccessCheck().move(MailBoxFolder.TRASH);
        awaitCompleted();
        assertEquals(MailBoxFolder.TRASH, mHeaders.get(1).getFolderId());
    }
}
