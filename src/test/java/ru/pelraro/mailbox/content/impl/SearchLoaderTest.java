/*
 * Drives message searches through the entity manager that DefaultDataManagerImpl gives for the
 * message type, while the mail server holds twenty-five news messages and one other message.
 * Refresh and getMore copy server pages into the header cache, and getFromCache searches that
 * cache directly. Each asynchronous load is awaited through two change notifications on the
 * account's message URI. The remaining tests cover the count estimate, locked-folder and login
 * filtering, search criteria, access denial, and a search waiting behind a pending undo delay.
 */
package ru.pelraro.mailbox.content.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.ContentObserver;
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
import ru.pelraro.fragments.mailbox.LoaderIndicators;
import ru.pelraro.mailbox.FolderLogin;
import ru.pelraro.mailbox.MailboxSearch;
import ru.pelraro.mailbox.cmd.UndoPreparedListener;
import ru.pelraro.mailbox.content.AccessCallBackHolder;
import ru.pelraro.mailbox.content.AccessibilityException;
import ru.pelraro.mailbox.content.EntityManager;
import ru.pelraro.mailbox.content.MailBoxFolder;
import ru.pelraro.mailbox.content.MailMessage;
import ru.pelraro.mailbox.content.MailboxContext;
import ru.pelraro.mailbox.content.MailboxProfile;
import ru.pelraro.mailbox.content.cache.IndexedCache;
import ru.pelraro.server.MailServer;

@RunWith(RobolectricTestRunner.class)
public class SearchLoaderTest {

    private static final String LOGIN = "me@example.com";
    /**
     * The content type that the data manager maps to its message entity manager.
     */
    private static final String MESSAGES = "vnd.android.cursor.dir/vnd.com.my.mailbox.content.mail_message";
    private static final long LOCKED_FOLDER = 7;

    private Context mContext;
    private MailboxContext mMailboxContext;
    private DefaultDataManagerImpl mManager;
    private EntityManager<MailMessage, MailboxSearch> mSearches;
    private IndexedCache<MailMessage> mHeaders;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        mMailboxContext = new MailboxContext(new MailboxProfile(LOGIN));
        mManager = new DefaultDataManagerImpl(mContext, mMailboxContext);
        mManager.getCache().getFolders().add(new MailBoxFolder(MailBoxFolder.INBOX, false));
        mManager.getCache().getFolders().add(new MailBoxFolder(LOCKED_FOLDER, true));
        mHeaders = mManager.getCache().getMailHeadersCache();
        mSearches = mManager.getEntityManager(MESSAGES);
        // Ids 1 to 25 all match news by subject and sender; id 26 matches neither, so a news
        // search should never load it.
        for (int i = 1; i <= 25; i++) {
            MailServer.getInstance(mContext).addMessage(new MailMessage(i, LOGIN, MailBoxFolder.INBOX, "news@example.com", "Weekly news " + i));
        }
        MailServer.getInstance(mContext).addMessage(new MailMessage(26, LOGIN, MailBoxFolder.INBOX, "ann@example.com", "Lunch"));
    }

    /**
     * Counts down on the local search's and the sync's change notifications.
     */
    private CountDownLatch observeChanges() {
        final CountDownLatch changes = new CountDownLatch(2);
        // A null handler makes onChange run on the thread that sends the notification; false
        // leaves out changes to descendant URIs.
        mContext.getContentResolver().registerContentObserver(MailMessage.getContentUri(LOGIN), false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changes.countDown();
            }
        });
        return changes;
    }

    private void load(EntityManager.BaseEntityLoader<Void, ?> loader) throws Exception {
        // The observer is registered before the load starts, so neither notification can be
        // missed.
        CountDownLatch changes = observeChanges();
        loader.load();
        assertTrue(changes.await(5, TimeUnit.SECONDS));
    }

    private List<Long> idsFromCache(MailboxSearch search) throws AccessibilityException {
        List<Long> ids = new ArrayList<>();
        for (MailMessage message : mSearches.getFromCache(search).load().getData()) {
            ids.add(message.getId());
        }
        return ids;
    }

    @Test
    public void refreshBringsTheServersFirstPage() throws Exception {
        MailboxSearch search = new MailboxSearch("news");
        EntityManager.EntityLoader<Void, ?> refresh = mSearches.refresh(search);
        load(refresh);

        // The first page holds twenty messages: ids 1 to 20 arrive and 21 does not.
        assertNotNull(mHeaders.get(20));
        assertNull(mHeaders.get(21));
        assertEquals(25, search.getServerItemsCount());
        assertEquals(20, search.getLoadedItemsCount());
        // countOf gives the server count, 25, not the 20 loaded.
        assertEquals(25, refresh.countOf());
        // result is true because the server count, 25, is above zero; every criterion is at its
        // default.
        assertEquals("[Search_Result{result=true, tab=ALL, unread=false, attach=false, date=false, folder=false, category=false}]",
                AnalyticsTracker.getInstance(mContext).getEvents().toString());
        assertFalse(LoaderIndicators.getInstance(mContext).getLocalIndicator().isRunning());
        assertFalse(LoaderIndicators.getInstance(mContext).getSyncIndicator().isRunning());

        // Offset 20 fetches ids 21 to 25, the rest of the matches; 26 stays out because it doesn't
        // match.
        load(mSearches.getMore(search, 20));
        assertNotNull(mHeaders.get(25));
        assertNull(mHeaders.get(26));
    }

    @Test
    public void countOfExceedsLoadedWhenServerCountIsZero() throws Exception {
        MailboxSearch search = new MailboxSearch("news");
        search.setLoadedItemsCount(25);
        // The server count stays zero because nothing was loaded, and countOf then gives 35, ten
        // above the 25 set here.
        assertEquals(35, mSearches.refresh(search).countOf());
    }

    @Test
    public void fromCacheLeavesOutLockedFolders() throws Exception {
        mHeaders.put(new MailMessage(101, LOGIN, MailBoxFolder.INBOX, "news@example.com", "Local news"));
        mHeaders.put(new MailMessage(102, LOGIN, LOCKED_FOLDER, "news@example.com", "Locked news"));
        mHeaders.put(new MailMessage(103, "other@example.com", MailBoxFolder.INBOX, "news@example.com", "Other news"));

        // 103 belongs to another login and 102 to the locked folder, so only 101 passes both
        // filters.
        assertEquals("[101]", idsFromCache(new MailboxSearch("news")).toString());
        // This folder login still leaves 102 out; the next one lets it in.
        mMailboxContext.setFolderLogin(LOCKED_FOLDER, new FolderLogin(""));
        assertEquals("[101]", idsFromCache(new MailboxSearch("news")).toString());
        mMailboxContext.setFolderLogin(LOCKED_FOLDER, new FolderLogin("me"));
        assertEquals("[101, 102]", idsFromCache(new MailboxSearch("news")).toString());
        // A null query returns no messages at all.
        assertTrue(idsFromCache(new MailboxSearch(null)).isEmpty());
    }

    @Test
    public void criteriaNarrowTheSearch() throws Exception {
        MailMessage unread = new MailMessage(101, LOGIN, MailBoxFolder.INBOX, "news@example.com", "Hello");
        unread.setUnread(true);
        mHeaders.put(unread);
        mHeaders.put(new MailMessage(102, LOGIN, MailBoxFolder.INBOX, "ann@example.com", "News of the day"));
        MailboxSearch search = new MailboxSearch("news");

        // 101 matches by sender and 102 by subject, where News matches news, so matching ignores
        // case.
        assertEquals("[101, 102]", idsFromCache(search).toString());
        search.setTab(MailboxSearch.Tab.FROM);
        // FROM looks only at the sender, and SUBJECT only at the subject.
        assertEquals("[101]", idsFromCache(search).toString());
        search.setTab(MailboxSearch.Tab.SUBJECT);
        assertEquals("[102]", idsFromCache(search).toString());
        search.setTab(MailboxSearch.Tab.ALL);
        search.setUnreadOnly(true);
        // Unread-only drops 102, which was never marked unread.
        assertEquals("[101]", idsFromCache(search).toString());
    }

    @Test
    public void refusedLoginTellsTheAccessCallback() throws Exception {
        final CountDownLatch denied = new CountDownLatch(1);
        // A manager for a second login, sharing the same context and mail server.
        EntityManager<MailMessage, MailboxSearch> searches = new DefaultDataManagerImpl(mContext,
                new MailboxContext(new MailboxProfile("stranger@example.com"))).getEntityManager(MESSAGES);
        EntityManager.EntityLoader<Void, ?> refresh = searches.refresh(new MailboxSearch("news"));
        refresh.withAccessCallBack(new AccessCallBackHolder() {
            @Override
            public void onAccessDenied(AccessibilityException reason) {
                denied.countDown();
            }
        });
        // The refusal arrives through the callback, not as an exception from load.
        refresh.load();
        assertTrue(denied.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void searchWaitsForTheUndoDelay() throws Exception {
        // Sixty seconds of undo delay, so the move below stays pending until it is cancelled.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putLong("undo_delay", 60000).commit();
        mHeaders.put(new MailMessage(101, LOGIN, MailBoxFolder.INBOX, "ann@example.com", "Hello"));
        CompositeEditor editor = new CompositeEditor(mContext, mManager).withUndoListener(new UndoPreparedListener() {
            @Override
            public void onUndoPrepared() {
            }

            @Override
            public void onUndoCancelled() {
            }

            @Override
            public void onUndoRun(Context context) {
            }
        });
        editor.addEditor(new MessagesEditor(mContext, mManager, 101));
        editor.move(MailBoxFolder.TRASH);

        CountDownLatch changes = observeChanges();
        mSearches.refresh(new MailboxSearch("news")).load();
        // Within half a second no notification arrives and message 1 has not been loaded, because
        // the refresh is held behind the delay.
        assertFalse(changes.await(500, TimeUnit.MILLISECONDS));
        assertNull(mHeaders.get(1));

        // Cancelling ends the delay; the refresh then completes with both notifications and brings
        // message 1 in.
        mManager.getUndoController().cancel();
        assertTrue(changes.await(5, TimeUnit.SECONDS));
        assertNotNull(mHeaders.get(1));
    }
}
