// Stand-in for Google Analytics v3: a tracker that keeps the fields it is set and the hits it is sent (can't be had here: sends to Google's servers).
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final Map<String, String> fields = new HashMap<String, String>();
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    public synchronized void set(String key, String value) {
        fields.put(key, value);
    }

    /** Keeps the hit with the tracker's fields under it, as the hit is sent. */
    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(fields);
        hit.putAll(params);
        hits.add(hit);
    }
}
