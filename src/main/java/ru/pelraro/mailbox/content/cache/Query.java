/*
 * Declares the four term lists, each pair holding a field and the value it is tested against.
 */
package ru.pelraro.mailbox.content.cache;

import android.util.Pair;

import java.util.List;

/**
 * Terms of a search, each a field and a value.
 */
public interface Query<F> {

    List<Pair<F, Object>> getAndParams();

    List<Pair<F, Object>> getAndNotParams();

    List<Pair<F, Object>> getOrParams();

    List<Pair<F, Object>> getOrNotParams();
}
