/*
 * Wraps one private SharedPreferences file. Each put or remove opens an editor and commits
 * synchronously, so the write has finished when the method returns. putBooleanWithTimestamp also
 * stores "key_entry_time_" + key with the current time, which getFreshBoolean reads to expire the
 * value.
 */
package in.dortarix.godel.d;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every instance uses the same "DortarixPreferences" file, so keys are shared by all callers.
 */
public class PreferenceStore {
  private final SharedPreferences prefs;

  public PreferenceStore(final Context context) {
    prefs = context.getSharedPreferences("DortarixPreferences", Context.MODE_PRIVATE);
  }
  
  public void putString(final String key, final String value) {
    final SharedPreferences.Editor editor = prefs.edit();
    editor.putString(key, value);
    // commit blocks until the write finishes and returns a success flag, which is ignored here.
    editor.commit();
  }
  
  public void putLong(final String key, final Long value) {
    final SharedPreferences.Editor editor = prefs.edit();
    // putLong takes a primitive long, so a null Long throws NullPointerException when unboxed.
    editor.putLong(key, value);
    editor.commit();
  }

  public boolean contains(final String key) {
    return prefs.contains(key);
  }
  public void putBoolean(final String key, final Boolean value) {
    final SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(key, value);
    editor.commit();
  }
  
  public void putBooleanWithTimestamp(final String key, final Boolean value) {
    final SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(key, value);
    // The value and its timestamp go into the same commit, so they are written together.
    editor.putLong("key_entry_time_" + key, System.currentTimeMillis());
    editor.commit();
  }
  
  public void putInt(final String key, final int value) {
    final SharedPreferences.Editor editor = prefs.edit();
    editor.putInt(key, value);
    editor.commit();
  }
  
  public Boolean getBoolean(final String key, final boolean defValue) {
    return prefs.getBoolean(key, defValue);
  }
  
  // Returns the stored value only while its entry time lies within the given interval, else null.
  public Boolean getFreshBoolean(final String key, final long interval) {
    final String keyTime = "key_entry_time_" + key;
    // Example: stored at time 1000 with interval 500, the value is fresh while now is below 1500
    // and gives null from 1500 on. A key written by plain putBoolean has no timestamp, so it
    // always gives null.
    if (prefs.contains(keyTime) && prefs.getLong(keyTime, 0) + interval > System.currentTimeMillis()) {
      // A timestamp left without its value also gives null.
      if (prefs.contains(key)) {
        return getBoolean(key, false);
      }
    }
    return null;
  }
  
  public long getLong(final String key, final long defValue) {
    return prefs.getLong(key, defValue);
  }
  
  public String getString(final String key, final String defValue) {
    return prefs.getString(key, defValue);
  }

  public int getInt(final String key, final int defValue) {
    return prefs.getInt(key, defValue);
  }

  public void remove(String key) {
    final SharedPreferences.Editor editor = prefs.edit();
    // Only the named key is removed. Its "key_entry_time_" entry stays in the file.
    editor.remove(key);
    editor.commit();
  }

  
}
