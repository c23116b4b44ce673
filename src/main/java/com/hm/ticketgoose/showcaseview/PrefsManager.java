package com.hm.ticketgoose.showcaseview;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Records, per showcase id, how far its sequence got: the index of the next hint to show, or
 * SEQUENCE_FINISHED once all were seen, so a finished sequence is not shown again.
 */
public class PrefsManager {

    public static final int SEQUENCE_NEVER_STARTED = 0;
    public static final int SEQUENCE_FINISHED = -1;

    private static final String PREFS_NAME = "material_showcaseview_prefs";
    private static final String STATUS = "status_";

    private final SharedPreferences prefs;
    private final String showcaseID;

    public PrefsManager(Context context, String showcaseID) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.showcaseID = showcaseID;
    }

    public int getSequenceStatus() {
        return prefs.getInt(STATUS + showcaseID, SEQUENCE_NEVER_STARTED);
    }

    public void setSequenceStatus(int status) {
        prefs.edit().putInt(STATUS + showcaseID, status).apply();
    }

    /**
     * Forgets every sequence, so all are shown again.
     */
    public static void resetAll(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
