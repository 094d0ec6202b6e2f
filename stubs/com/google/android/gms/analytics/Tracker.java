// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics): keeps its fields and every
// hit sent in memory; sends nothing.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Tracker {
    /** Fields set on the tracker ("&tid", "&cd", ...), added to each hit. */
    public final Map<String, String> fields = new HashMap<String, String>();
    /** Hits sent, oldest first. */
    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    Tracker(String trackingId) {
        fields.put("&tid", trackingId);
    }

    /**
     * Ignored here, whereas the library then collects the advertising id.
     */
    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(fields);
        hit.putAll(params);
        hits.add(hit);
        if (GoogleAnalytics.getLogger().level == Logger.LogLevel.VERBOSE) {
            Log.v("Analytics", "hit " + hit);
        }
    }
}
