/*
 * Keeps the application context in a process-wide singleton that is created eagerly, so
 * getInstance never returns null. getContext returns null until init has run.
 */
package rto.vehicle.detail.allconst;

import android.content.Context;

/**
 * Holds the application context for classes that have none of their own (PreferencesHelper, TaskHandler).
 * BaseApplication sets it at start.
 */
public class GlobalContext {
    private static final GlobalContext instance = new GlobalContext();
    private Context context;

    public static GlobalContext getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the one passed in, so an activity handed to
        // init is not held for the life of the process.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
