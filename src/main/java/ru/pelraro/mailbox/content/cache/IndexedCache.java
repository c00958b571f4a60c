/*
 * Holds entities under the id that subclasses derive with getId and filters them with an
 * IndexQuery; every method locks the cache.
 */
package ru.pelraro.mailbox.content.cache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Entities in memory by id, in the order they were first put.
 */
public abstract class IndexedCache<T> {

    /**
     * LinkedHashMap keeps first-put order; putting an item again under the same id replaces it but
     * keeps its place.
     */
    private final Map<Long, T> mItems = new LinkedHashMap<>();

    protected abstract long getId(T item);

    public synchronized void put(T item) {
        mItems.put(getId(item), item);
    }

    public synchronized T get(long id) {
        return mItems.get(id);
    }

    public synchronized void remove(T item) {
        mItems.remove(getId(item));
    }

    /**
     * Returns a new list of the stored items themselves, not copies; the size check runs before
     * each item, so limit 2 gives the first two matches in put order and limit 0 gives none.
     */
    public synchronized List<T> query(IndexQuery query) {
        List<T> result = new ArrayList<>();
        for (T item : mItems.values()) {
            if (result.size() == query.getLimit()) {
                break;
            }
            if (query.matches(item)) {
                result.add(item);
            }
        }
        return result;
    }
}
