/*
 * Keeps one store per application context: getInstance looks the context up in a weak map and
 * creates the store on first use, so every caller within the same application shares its folder
 * list and header cache.
 */
package ru.pelraro.mailbox.content.cache;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.pelraro.mailbox.content.MailBoxFolder;
import ru.pelraro.mailbox.content.MailMessage;

/**
 * The local store: the account's folders and the headers of its messages.
 */
public class Cache {

    /**
     * Keyed weakly, so an entry goes once its context is no longer reachable; getInstance is
     * synchronized because WeakHashMap is not thread-safe.
     */
    private static final Map<Context, Cache> sInstances = new WeakHashMap<>();

    private final List<MailBoxFolder> mFolders = new CopyOnWriteArrayList<>();
    private final IndexedCache<MailMessage> mMailHeadersCache = new IndexedCache<MailMessage>() {
        @Override
        protected long getId(MailMessage item) {
            return item.getId();
        }
    };

    public static synchronized Cache getInstance(Context context) {
        Cache cache = sInstances.get(context.getApplicationContext());
        if (cache == null) {
            cache = new Cache();
            sInstances.put(context.getApplicationContext(), cache);
        }
        return cache;
    }

    public List<MailBoxFolder> getFolders() {
        return mFolders;
    }

    public IndexedCache<MailMessage> getMailHeadersCache() {
        return mMailHeadersCache;
    }
}
