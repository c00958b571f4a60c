/*
 * Keeps two independent running flags, one for local loads and one for server syncs. getInstance
 * shares them per application context, and any thread may set or read them.
 */
package ru.pelraro.fragments.mailbox;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Show that a local load or a server sync goes on: the loaders start them, their owners stop them.
 */
public class LoaderIndicators {

    private static final Map<Context, LoaderIndicators> sInstances = new WeakHashMap<>();

    private final Indicator mLocalIndicator = new Indicator();
    private final Indicator mSyncIndicator = new Indicator();

    public static synchronized LoaderIndicators getInstance(Context context) {
        LoaderIndicators indicators = sInstances.get(context.getApplicationContext());
        if (indicators == null) {
            indicators = new LoaderIndicators();
            sInstances.put(context.getApplicationContext(), indicators);
        }
        return indicators;
    }

    public Indicator getLocalIndicator() {
        return mLocalIndicator;
    }

    public Indicator getSyncIndicator() {
        return mSyncIndicator;
    }

    public static class Indicator {

        /**
         * Volatile, so a stop on one thread is seen by a reader on another. It is a plain flag and
         * not a count: one stop after two starts already reports not running.
         */
        private volatile boolean mRunning;

        public void start() {
            mRunning = true;
        }

        public void stop() {
            mRunning = false;
        }

        public boolean isRunning() {
            return mRunning;
        }
    }
}
