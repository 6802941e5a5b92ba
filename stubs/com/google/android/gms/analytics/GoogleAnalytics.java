/*
 * Stand-in for the analytics service's client (com.google.android.gms.analytics): one instance per
 * process. There is no analytics server here; dispatchLocalHits() dispatches the hits sent so far into
 * `dispatched`, where a run can read them.
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    final List<Map<String, String>> pending = new ArrayList<>();
    public final List<Map<String, String>> dispatched = new ArrayList<>();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** @param configResId the tracker's xml configuration */
    public Tracker newTracker(int configResId) {
        // Ignores configResId; the real client reads the tracker's settings from that xml.
        return new Tracker(this);
    }

    public synchronized void dispatchLocalHits() {
        dispatched.addAll(pending);
        pending.clear();
    }
}
