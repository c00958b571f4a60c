/*
 * Reads the undo delay from the default shared preferences of the given context.
 */
package ru.pelraro.fragments.settings;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

public class BaseSettingsActivity extends Activity {

    /**
     * Returned when no "undo_delay" long has been stored.
     */
    private static final long DEFAULT_UNDO_DELAY_MS = 4000;

    /**
     * How long, in milliseconds, an edit can be undone before it is synced.
     */
    public static long getUndoDelay(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("undo_delay", DEFAULT_UNDO_DELAY_MS);
    }
}
