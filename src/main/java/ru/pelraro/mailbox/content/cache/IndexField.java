/*
 * Declares one test of an entity's field against a query value.
 */
package ru.pelraro.mailbox.content.cache;

/**
 * A field of T that an index query can test against a value.
 */
public interface IndexField<T, V> {

    boolean matches(T entity, V value);
}
