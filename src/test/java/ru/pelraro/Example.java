/*
 * Walks once through the content layer and prints each result: an action menu built against a bar
 * configuration, the embedded sticker packs, read-duration texts, a grouped move to trash with its
 * undo, and a server search. Each stage builds its own objects, except that the move and the
 * search share one data manager and its header cache. Each asynchronous stage waits in its own
 * way: the move on a latch that the composite's completion callback counts down, the search by
 * polling the sync indicator.
 */
package ru.pelraro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import android.content.Context;

import kotlin.Unit;
import org.robolectric.RuntimeEnvironment;
import ru.pelraro.analytics.AnalyticsTracker;
import ru.pelraro.fragments.mailbox.LoaderIndicators;
import ru.pelraro.mailbox.MailboxSearch;
import ru.pelraro.mailapp.b;
import ru.pelraro.mailapp.k;
import ru.pelraro.mailbox.cmd.Undoable;
import ru.pelraro.mailbox.content.ActionMenu;
import ru.pelraro.mailbox.content.ActionMenuBuilder;
import ru.pelraro.mailbox.content.BarPlace;
import ru.pelraro.mailbox.content.Configuration;
import ru.pelraro.mailbox.content.DataManager;
import ru.pelraro.mailbox.content.EntityManager;
import ru.pelraro.mailbox.content.MailBoxFolder;
import ru.pelraro.mailbox.content.MailMessage;
import ru.pelraro.mailbox.content.MailboxContext;
import ru.pelraro.mailbox.content.MailboxProfile;
import ru.pelraro.mailbox.content.cache.IndexedCache;
import ru.pelraro.mailbox.content.impl.CompositeEditor;
import ru.pelraro.mailbox.content.impl.DefaultDataManagerImpl;
import ru.pelraro.mailbox.content.PredefinedStickers;
import ru.pelraro.mailbox.content.impl.MessageReadDurationEvaluator;
import ru.pelraro.mailbox.content.impl.MessagesEditor;
import ru.pelraro.server.MailServer;

/**
 * Shows what the content layer gives, on Robolectric as the Android host. Not a test: run it with
 * the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        ActionMenu.Action reply = new ActionMenu.Action("reply", 0, 0);
        ActionMenu.Action delete = new ActionMenu.Action("delete", 0, 0);
        // Puts delete in the first list and reply in the second. As ActionMenuBuilderTest shows,
        // the first list means always shown and the second means shown if there is room.
        Configuration configuration = new Configuration(Collections.singletonMap(BarPlace.MAIL_VIEW,
                new Configuration.BarActionsOrder(Arrays.asList(delete), Arrays.asList(reply), Collections.<ActionMenu.Action>emptyList())));
        // The configured order and visibility win over the registered ones, so the printout is
        // item 1 delete ALWAYS_SHOWN, then item 2 reply IF_ROOM.
        ActionMenu menu = new ActionMenuBuilder(configuration, BarPlace.MAIL_VIEW)
                .add(reply, ActionMenu.VisibilityType.ALWAYS_SHOWN, () -> Unit.INSTANCE)
                .add(delete, ActionMenu.VisibilityType.IF_ROOM, () -> Unit.INSTANCE)
                .build();
        for (ActionMenu.Item item : menu.getItems()) {
            System.out.println("menu item " + item.getId() + ": " + item.getAction().getName() + " " + item.getVisibilityType());
        }

        List<k.a.s> packs = PredefinedStickers.getStickers(new b());
        // StickersTest expects eight packs, with pack_5 first.
        System.out.println("sticker packs: " + packs.size() + ", first: " + packs.get(0).getName());

        MessageReadDurationEvaluator evaluator = new MessageReadDurationEvaluator();
        for (long ms : new long[]{1500, 3500, 9001, 45000, 130000}) {
            System.out.println("read " + ms + " ms: \"" + evaluator.evaluate(ms) + "\"");
        }

        Context context = RuntimeEnvironment.getApplication();
        DefaultDataManagerImpl manager = new DefaultDataManagerImpl(context, new MailboxContext(new MailboxProfile("me@example.com")));
        // The false flag leaves the inbox unlocked, so moving its messages passes the folder
        // check.
        manager.getCache().getFolders().add(new MailBoxFolder(MailBoxFolder.INBOX, false));
        IndexedCache<MailMessage> headers = manager.getCache().getMailHeadersCache();
        headers.put(new MailMessage(1, "me@example.com", MailBoxFolder.INBOX, "ann@example.com", "Lunch on Friday"));
        headers.put(new MailMessage(2, "me@example.com", MailBoxFolder.INBOX, "bob@example.com", "Quarterly report"));
        printFolders("before the move", headers);
        final CountDownLatch completed = new CountDownLatch(1);
        // This callback counts the latch down as soon as it receives the call, without invoking
        // the listener inside it.
        CompositeEditor editor = new CompositeEditor(context, manager).withCmdCompleteListener(
                new DataManager.Callback<DataManager.OnCompleteListener>() {
                    @Override
                    public void handle(DataManager.Call<DataManager.OnCompleteListener> call) {
                        completed.countDown();
                    }
                });
        // Two editors with one id each, so the composite treats both messages as one group with a
        // single Undoable.
        editor.addEditor(new MessagesEditor(context, manager, 1));
        editor.addEditor(new MessagesEditor(context, manager, 2));
        Undoable undoGroup = editor.move(MailBoxFolder.TRASH);
        // Returns after completion or after five seconds, whichever comes first.
        completed.await(5, TimeUnit.SECONDS);
        printFolders("after the move to trash", headers);
        // Undoes the whole group, putting both messages back in the inbox.
        undoGroup.undo();
        printFolders("after undo", headers);

        for (int i = 1; i <= 3; i++) {
            // Ids 11 to 13 are held by the mail server, not the local cache, so only the refresh
            // can bring them in.
            MailServer.getInstance(context).addMessage(new MailMessage(10 + i, "me@example.com", MailBoxFolder.INBOX, "news@example.com", "Weekly news " + i));
        }
        EntityManager<MailMessage, MailboxSearch> searches = manager.getEntityManager("vnd.android.cursor.dir/vnd.com.my.mailbox.content.mail_message");
        MailboxSearch search = new MailboxSearch("news");
        // load starts the refresh and returns before it finishes, which is why the loop below
        // polls.
        searches.refresh(search).load();
        while (LoaderIndicators.getInstance(context).getSyncIndicator().isRunning()) {
            Thread.sleep(50);
        }
        // The server count is the number of server matches, and the loaded count is how many of
        // them are now in the store; SearchLoaderTest gets 25 and 20 for twenty-five matches.
        System.out.println("search \"news\": server count " + search.getServerItemsCount() + ", loaded count " + search.getLoadedItemsCount());
        // Searches the store only. The two earlier headers don't contain news, so only refreshed
        // messages are listed.
        for (MailMessage message : searches.getFromCache(search).load().getData()) {
            System.out.println("found: " + message.getSubject());
        }
        System.out.println("analytics events: " + AnalyticsTracker.getInstance(context).getEvents());
    }

    private static void printFolders(String when, IndexedCache<MailMessage> headers) {
        System.out.println("folders " + when + ": " + headers.get(1).getFolderId() + ", " + headers.get(2).getFolderId());
    }
}
