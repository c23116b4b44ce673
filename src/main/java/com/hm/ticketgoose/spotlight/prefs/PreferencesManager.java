package com.hm.ticketgoose.spotlight.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A class used to persist state after a display of a certain spotlight view.
 */
public class PreferencesManager {

    private SharedPreferences sharedPreferences;

    private static final String PREFERENCES_NAME = "spotlight_view_preferences";

    public PreferencesManager(Context context){
        sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A method used to check if a spotlight has been displayed.
     * @param key A unique ID used to identify a certain spotlight.
     * @return A boolean value indicating whether the spotlight has been displayed.
     */
    public boolean isDisplayed(String key){
        // A key that was never written reads as false, so a spotlight with no record counts as not
        // yet displayed.
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * A method to set a flag to indicate the spotlight has been displayed.
     * @param key A unique ID used to identify a certain spotlight.
     */
    public void setDisplayed(String key){
        // apply() writes to disk in the background, but the in-memory value changes at once, so
        // isDisplayed sees it straight away.
        sharedPreferences.edit().putBoolean(key, true).apply();
    }

    /**
     * A method used to reset the shared preferences which would eventually display the
     * spotlight again.
     * @param key A unique ID used to identify a certain spotlight.
     */
    public void reset(String key){
        sharedPreferences.edit().remove(key).apply();
    }

    /**
     * A method used to reset all the shared preferences for all spotlight views.
     */
    public void resetAll(){
        // Clears only this preferences file, so every spotlight will show again.
        sharedPreferences.edit().clear().apply();
    }
}
