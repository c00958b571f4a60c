/*
 * Stores the four lists of field-value terms and evaluates them against an entity; Builder fills
 * the lists and a limit, and IndexedCache.query applies both.
 */
package ru.pelraro.mailbox.content.cache;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches an entity when every AND term holds, no AND-NOT term holds and, where OR or OR-NOT terms
 * are given, an OR term holds or an OR-NOT term does not.
 */
public class IndexQuery implements Query<IndexField<?, ?>> {

    private final List<Pair<IndexField<?, ?>, Object>> mAndParams = new ArrayList<>();
    private final List<Pair<IndexField<?, ?>, Object>> mAndNotParams = new ArrayList<>();
    private final List<Pair<IndexField<?, ?>, Object>> mOrParams = new ArrayList<>();
    private final List<Pair<IndexField<?, ?>, Object>> mOrNotParams = new ArrayList<>();
    /**
     * No limit until Builder.limit sets one.
     */
    private int mLimit = Integer.MAX_VALUE;

    @Override
    public List<Pair<IndexField<?, ?>, Object>> getAndParams() {
        return mAndParams;
    }

    @Override
    public List<Pair<IndexField<?, ?>, Object>> getAndNotParams() {
        return mAndNotParams;
    }

    @Override
    public List<Pair<IndexField<?, ?>, Object>> getOrParams() {
        return mOrParams;
    }

    @Override
    public List<Pair<IndexField<?, ?>, Object>> getOrNotParams() {
        return mOrNotParams;
    }

    /**
     * How many matches a query gives at most.
     */
    public int getLimit() {
        return mLimit;
    }

    /**
     * Returns at the first failing AND term or holding AND-NOT term, so later terms may never run.
     * Example: with or(UNREAD, true) and orNot(ATTACHMENTS, true), a read message with no
     * attachments fails the OR term, but the OR-NOT term does not hold, so it matches.
     */
    public boolean matches(Object entity) {
        for (Pair<IndexField<?, ?>, Object> param : mAndParams) {
            if (!matches(param, entity)) {
                return false;
            }
        }
        for (Pair<IndexField<?, ?>, Object> param : mAndNotParams) {
            if (matches(param, entity)) {
                return false;
            }
        }
        // With no OR or OR-NOT terms, passing the AND checks is enough.
        if (mOrParams.isEmpty() && mOrNotParams.isEmpty()) {
            return true;
        }
        for (Pair<IndexField<?, ?>, Object> param : mOrParams) {
            if (matches(param, entity)) {
                return true;
            }
        }
        for (Pair<IndexField<?, ?>, Object> param : mOrNotParams) {
            if (!matches(param, entity)) {
                return true;
            }
        }
        // Reached only when every OR term failed and every OR-NOT term held.
        return false;
    }

    /**
     * The unchecked cast lets one list mix fields of different types; a field given a value or
     * entity of the wrong type fails with ClassCastException inside its own matches.
     */
    @SuppressWarnings("unchecked")
    private static boolean matches(Pair<IndexField<?, ?>, Object> param, Object entity) {
        return ((IndexField<Object, Object>) param.first).matches(entity, param.second);
    }

    /**
     * build returns the very query the builder filled, so calling the builder afterwards changes
     * that query too.
     */
    public static class Builder {

        private final IndexQuery mQuery = new IndexQuery();

        public Builder and(IndexField<?, ?> field, Object value) {
            mQuery.mAndParams.add(Pair.<IndexField<?, ?>, Object>create(field, value));
            return this;
        }

        public Builder andNot(IndexField<?, ?> field, Object value) {
            mQuery.mAndNotParams.add(Pair.<IndexField<?, ?>, Object>create(field, value));
            return this;
        }

        public Builder or(IndexField<?, ?> field, Object value) {
            mQuery.mOrParams.add(Pair.<IndexField<?, ?>, Object>create(field, value));
            return this;
        }

        public Builder orNot(IndexField<?, ?> field, Object value) {
            mQuery.mOrNotParams.add(Pair.<IndexField<?, ?>, Object>create(field, value));
            return this;
        }

        public Builder limit(int limit) {
            mQuery.mLimit = limit;
            return this;
        }

        public IndexQuery build() {
            return mQuery;
        }
    }
}
