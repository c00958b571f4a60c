package ru.pelraro.analytics;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

/**
 * Stand-in for the analytics service, which can't be had here: it keeps the events it is sent, in
 * order, and logs them.
 */
@LogConfig(logLevel = Level.D, logTag = "AnalyticsTracker")
public class AnalyticsTracker {

    private static final Log LOG = Log.getLog(AnalyticsTracker.class);
    private static final Map<Context, AnalyticsTracker> sInstances = new WeakHashMap<>();

    private final List<String> mEvents = new CopyOnWriteArrayList<>();

    public static synchronized AnalyticsTracker getInstance(Context context) {
        AnalyticsTracker tracker = sInstances.get(context.getApplicationContext());
        if (tracker == null) {
            tracker = new AnalyticsTracker();
            sInstances.put(context.getApplicationContext(), tracker);
        }
        return tracker;
    }

    public void sendEvent(String name, Map<String, String> params) {
        String event = name + params;
        LOG.d(event);
        mEvents.add(event);
    }

    /**
     * The events sent so far, each as its name followed by its params.
     */
    public List<String> getEvents() {
        return mEvents;
    }
}
