/*
 * Keeps one Arbiter per application context, so all server work of the app shares one worker
 * thread and one priority order.
 */
package ru.pelraro.mailbox.arbiter;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class Arbiters {

    private static final Map<Context, Arbiter> sArbiters = new WeakHashMap<>();

    public static synchronized Arbiter getArbiter(Context context) {
        Arbiter arbiter = sArbiters.get(context.getApplicationContext());
        if (arbiter == null) {
            arbiter = new Arbiter();
            sArbiters.put(context.getApplicationContext(), arbiter);
        }
        return arbiter;
    }
}
