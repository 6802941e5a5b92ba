/*
 * Application subclass that publishes itself as a static singleton and sends screen views through
 * the shared analytics tracker held by TrackerRegistry. onCreate stores the instance and
 * initializes the registry, so getInstance and getTracker work only after the platform has created
 * the application.
 */
package com.privafen.portabl.wifi;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {
    public static final String TAG = AnalyticsApplication.class
            .getSimpleName();

    private static AnalyticsApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized AnalyticsApplication getInstance() {
        return instance;
    }

    public void trackScreen(String screenName) {
        // This is the one cached APP tracker, so the screen name set on it carries over to later
        // hits from this tracker.
        Tracker t = getTracker();

        // Set screen name.
        t.setScreenName(screenName);

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // dispatch pending events
        GoogleAnalytics.getInstance(this).dispatchLocalHits();
    }

    public synchronized Tracker getTracker() {
        return TrackerRegistry.getInstance().getTracker(AnalyticsTarget.APP);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;


        // The registry must be initialized exactly once; a second initialize call throws
        // IllegalStateException.
        TrackerRegistry.initialize(this);
        // Builds the APP tracker now so the first trackScreen call finds it already cached.
        TrackerRegistry.getInstance().getTracker(AnalyticsTarget.APP);
    }
}
