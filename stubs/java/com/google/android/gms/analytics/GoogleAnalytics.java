/*
 * Stand-in for Google Play services' GoogleAnalytics, which no registry serves. It is not the real
 * analytics service: trackers and activity reports are written to the log (tag "GoogleAnalytics")
 * and sent nowhere.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
    static final String TAG = "GoogleAnalytics";
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /** The tracker's settings come from an XML resource, which this stand-in does not read. */
    public Tracker newTracker(int configResId) {
        return new Tracker("xml:" + configResId);
    }

    public void reportActivityStart(Activity activity) {
        Log.i(TAG, "start " + activity.getClass().getSimpleName());
    }

    public void reportActivityStop(Activity activity) {
        Log.i(TAG, "stop " + activity.getClass().getSimpleName());
    }
}
