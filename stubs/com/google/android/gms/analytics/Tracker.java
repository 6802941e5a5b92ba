/*
 * Stand-in for the analytics service's tracker: setScreenName(String) sets the screen name that
 * later hits carry, send(Map) queues a hit on its GoogleAnalytics until that dispatches.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final GoogleAnalytics analytics;
    private String screenName;

    Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(hit);
        if (screenName != null) {
            sent.put("screenName", screenName);
        }
        synchronized (analytics) {
            analytics.pending.add(sent);
        }
    }
}
