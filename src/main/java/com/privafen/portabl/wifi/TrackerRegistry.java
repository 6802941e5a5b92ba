/*
 * Keeps the single registry behind synchronized static methods. AnalyticsApplication initializes
 * it in its onCreate. getTracker builds a tracker from the app_tracker configuration on the first
 * request and reuses it after that.
 */
package com.privafen.portabl.wifi;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide cache holding one lazily created tracker per AnalyticsTarget. initialize must run
 * once before any getInstance call.
 */
public final class TrackerRegistry {

    private static TrackerRegistry instance;

    private final Map<AnalyticsTarget, Tracker> trackers = new HashMap<>();

    private final Context appContext;

    private TrackerRegistry(Context ctx) {
        // Keeps the application context rather than the one passed in, so the registry never holds
        // on to an activity.
        appContext = ctx.getApplicationContext();
    }

    public static synchronized TrackerRegistry getInstance() {
        // Throws instead of creating an instance, so any use before initialize fails at once.
        if (instance == null) {
            throw new IllegalStateException(
                    "Call initialize() before getInstance()");
        }
        return instance;
    }

    public static synchronized void initialize(Context ctx) {
        if (instance != null) {
            throw new IllegalStateException(
                    "Extra call to initialize analytics trackers");
        }
        instance = new TrackerRegistry(ctx);
    }

    /**
     * Synchronized so that concurrent callers get the same cached tracker.
     */
    public synchronized Tracker getTracker(AnalyticsTarget target) {
        if (!trackers.containsKey(target)) {

            Tracker t;
            // Any constant without a case here is rejected with IllegalArgumentException and is
            // not cached.
            switch (target) {
                case APP:
                    t = GoogleAnalytics.getInstance(appContext)
                            .newTracker(R.xml.app_tracker);
                    break;
                default:
                    throw new IllegalArgumentException("Unhandled analytics target "
                            + target);
            }

            trackers.put(target, t);

        }
        return trackers.get(target);
    }
}
