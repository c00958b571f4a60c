package ru.pelraro.server;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import ru.pelraro.mailbox.MailboxSearch;
import ru.pelraro.mailbox.cmd.LoginSearchVisitor;
import ru.pelraro.mailbox.content.AccessibilityException;
import ru.pelraro.mailbox.content.MailMessage;
import ru.pelraro.mailbox.content.cache.IndexQuery;

/**
 * Stand-in for the mail server, which can't be had here. It holds messages per login, answers a
 * search a page at a time with the same index query as the store, records unsubscribes, and
 * refuses a login that it does not know.
 */
public class MailServer {

    private static final Map<Context, MailServer> sInstances = new WeakHashMap<>();

    private final Map<String, List<MailMessage>> mMessages = new HashMap<>();
    private final Map<String, List<String>> mUnsubscribed = new HashMap<>();

    public static synchronized MailServer getInstance(Context context) {
        MailServer server = sInstances.get(context.getApplicationContext());
        if (server == null) {
            server = new MailServer();
            sInstances.put(context.getApplicationContext(), server);
        }
        return server;
    }

    /**
     * Adds a message to its account's mailbox; the account's login is known from then on.
     */
    public synchronized void addMessage(MailMessage message) {
        if (!mMessages.containsKey(message.getAccount())) {
            mMessages.put(message.getAccount(), new ArrayList<MailMessage>());
            mUnsubscribed.put(message.getAccount(), new ArrayList<String>());
        }
        mMessages.get(message.getAccount()).add(message);
    }

    /**
     * Copies of the matches from the offset, up to the limit, and how many match in all.
     */
    public synchronized Page search(String login, MailboxSearch search, int offset, int limit) throws AccessibilityException {
        IndexQuery query = search.acceptVisitor(new LoginSearchVisitor(login)).getBuilder().build();
        List<MailMessage> found = new ArrayList<>();
        for (MailMessage message : messagesOf(login)) {
            if (query.matches(message)) {
                found.add(message);
            }
        }
        List<MailMessage> page = new ArrayList<>();
        for (int i = offset; i < Math.min(offset + limit, found.size()); i++) {
            page.add(found.get(i).copy());
        }
        return new Page(page, found.size());
    }

    public synchronized void unsubscribe(String login, String sender) throws AccessibilityException {
        messagesOf(login);
        mUnsubscribed.get(login).add(sender);
    }

    /**
     * The senders that the login has unsubscribed from.
     */
    public synchronized List<String> getUnsubscribed(String login) {
        return mUnsubscribed.get(login);
    }

    private List<MailMessage> messagesOf(String login) throws AccessibilityException {
        if (!mMessages.containsKey(login)) {
            throw new AccessibilityException("The server refused the login " + login);
        }
        return mMessages.get(login);
    }

    public static class Page {

        private final List<MailMessage> mMessages;
        private final int mTotal;

        Page(List<MailMessage> messages, int total) {
            mMessages = messages;
            mTotal = total;
        }

        public List<MailMessage> getMessages() {
            return mMessages;
        }

        public int getTotal() {
            return mTotal;
        }
    }
}
