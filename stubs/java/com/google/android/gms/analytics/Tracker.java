/*
 * Stand-in for Google Play services' analytics Tracker, which no registry serves. send() writes
 * the hit, with the current screen name, to the log (tag "GoogleAnalytics") instead of the network.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<String, String>(params);
        hit.put("screen", screenName);
        Log.i(GoogleAnalytics.TAG, "hit " + trackingId + " " + hit);
    }
}
