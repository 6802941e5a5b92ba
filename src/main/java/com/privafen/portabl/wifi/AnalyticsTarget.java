/*
 * Lists the analytics trackers TrackerRegistry can create; only APP exists.
 */
package com.privafen.portabl.wifi;

public enum AnalyticsTarget {

    APP;
}
