/*
 * Process-wide singleton over one SharedPreferences file, "NetcorePrefsFile". On Android N and
 * later that file lives in device-protected storage. Each getter supplies a default for an unset
 * key. Each setter commits with apply(), which writes asynchronously. Every getInstance call also
 * copies regId and firstrun from two older preference files.
 */
package in.netcore.smartechfcm.g;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

public class NetcorePrefs {

    /**
     * Static and assigned only by the constructor; if construction fails it stays null, and every
     * getter or setter then throws.
     */
    private static SharedPreferences prefs;
    private static NetcorePrefs instance;
    private static String logTag = "d";

    /**
     * syncLegacyPrefs runs on every call, not just the first, so each call may read the two legacy
     * files and issue writes.
     */
    public static NetcorePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new NetcorePrefs(context);
        }

        syncLegacyPrefs(context);
        return instance;
    }

    private NetcorePrefs(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The shared preferences file is migrated over to device encrypted storage.
                Context deviceContext = context.createDeviceProtectedStorageContext();

                // A failed move is only logged; the code still switches to device-protected
                // storage, which then holds whatever was there before.
                if (!deviceContext.moveSharedPreferencesFrom(context, "NetcorePrefsFile")) {
                    Log.w(logTag, "Failed to migrate shared preferences.");
                }

                // Switching the context makes the getSharedPreferences call below open the
                // device-protected copy instead of the credential-protected one.
                context = deviceContext;
            }
            prefs = context.getSharedPreferences("NetcorePrefsFile", Context.MODE_PRIVATE);
        } catch (Exception e) {
            Log.e(logTag, "Error: " + e.getMessage());
        }
    }

    public String getUserAgent() {
        return prefs.getString("userAgent", "");
    }

    public String getAppId() {
        return prefs.getString("app_id", "");
    }

    public void setAppId(String appId) {
        prefs.edit().putString("app_id", appId).apply();
    }

    public String getAppVersion() {
        return prefs.getString("appVersion", "");
    }

    public void setAppVersion(String appVersion) {
        prefs.edit().putString("appVersion", appVersion).apply();
    }

    public String getRegisteredAppClass() {
        return prefs.getString("registeredappclass", "");
    }

    public void setRegisteredAppClass(String className) {
        prefs.edit().putString("registeredappclass", className).apply();
    }

    public String getRegisteredAppPkg() {
        return prefs.getString("registeredapppkg", "");
    }

    public void setRegisteredAppPkg(String pkgName) {
        prefs.edit().putString("registeredapppkg", pkgName).apply();
    }

    public int getExpiredFlag() {
        return prefs.getInt("expiredFlag", 0);
    }

    public void setExpiredFlag(int expiredFlag) {
        prefs.edit().putInt("expiredFlag", expiredFlag).apply();
    }

    public String getSessionId() {
        return prefs.getString("sessionid", "");
    }

    public void setSessionId(String sessionId) {
        prefs.edit().putString("sessionid", sessionId).apply();
    }

    /**
     * pushId and regId default to null rather than "", and syncLegacyPrefs relies on that null to
     * detect an unset regId.
     */
    public String getPushId() {
        return prefs.getString("pushId", null);
    }

    public void setPushId(String pushId) {
        prefs.edit().putString("pushId", pushId).apply();
    }

    public String getOsVersion() {
        return prefs.getString("osVersion", "");
    }

    public void setOsVersion(String osVersion) {
        prefs.edit().putString("osVersion", osVersion).apply();
    }

    public int getPaFrequency() {
        // The default of 15 matches the fallback used by PushAlertHandler.parseSettings.
        return prefs.getInt("paFrequency", 15);
    }

    public void setPaFrequency(int paFrequency) {
        prefs.edit().putInt("paFrequency", paFrequency).apply();
    }

    public long getPaLts() {
        // The default is the current time in seconds, so an unset value reads as now; for example,
        // 1234567 ms gives 1234.
        return prefs.getLong("paLts", AppUtils.getCurrentTimeMillis() / 1000);
    }

    public void setPaLts(long lastTimestamp) {
        prefs.edit().putLong("paLts", lastTimestamp).apply();
    }

    public String getSdkVersion() {
        return prefs.getString("sdkVersion", "");
    }

    public void setSdkVersion(String version) {
        prefs.edit().putString("sdkVersion", version).apply();
    }

    public String getRegId() {
        return prefs.getString("regId", null);
    }

    public void setRegId(String token) {
        prefs.edit().putString("regId", token).apply();
    }

    /**
     * Returns a boxed Boolean. getBoolean never yields null here, so unboxing it in
     * syncLegacyPrefs does not throw.
     */
    public Boolean isFirstRun() {
        return prefs.getBoolean("firstrun", true);
    }

    public void setFirstRun(Boolean firstRun) {
        prefs.edit().putBoolean("firstrun", firstRun).apply();
    }

    public String getAdvertisingId() {
        return prefs.getString("advertisingId", "");
    }

    public void setAdvertisingId(String advertisingId) {
        prefs.edit().putString("advertisingId", advertisingId).apply();
    }

    public String getIdentity() {
        return prefs.getString("identity", "");
    }

    public void setIdentity(String identity) {
        prefs.edit().putString("identity", identity).apply();
    }

    public String getAttributionParams() {
        return prefs.getString("attributionParams", "");
    }

    public void setAttributionParams(String params) {
        prefs.edit().putString("attributionParams", params).apply();
    }

    public long getAttributionSession() {
        return prefs.getLong("attributionSession", 0);
    }

    public void setAttributionSession(long attributionSession) {
        prefs.edit().putLong("attributionSession", attributionSession).apply();
    }

    public void setIconId(int iconId) {
        prefs.edit().putInt("icon_id", iconId).apply();
    }

    public int getPushIconColor() {
        // An unset color reads as Color.GRAY.
        return prefs.getInt("push_icon_color", Color.GRAY);
    }

    public String getUserLatitude() {
        return prefs.getString("user_latitude", "");
    }

    public String getUserLongitude() {
        return prefs.getString("user_longitude", "");
    }

    public boolean isUserOptout() {
        return prefs.getBoolean("userOptout", false);
    }

    public void setUserOptout(boolean userOptout) {
        prefs.edit().putBoolean("userOptout", userOptout).apply();
    }

    public String getInAppRuleList() {
        return prefs.getString("InAppRuleList", "");
    }

    public void setInAppRuleList(String inAppRuleList) {
        prefs.edit().putString("InAppRuleList", inAppRuleList).apply();
    }

    /**
     * Fills gaps from older files only. regId is copied from "ah_firebase" while this file has
     * none; if that file has none either, null is written, which removes the key. firstrun is
     * re-read from "preferences" only while it is still true here, so once false is stored it is
     * never read again.
     */
    private static void syncLegacyPrefs(Context context) {
        try {
            // Read regId from the 'ah_firebase' shared preferences file
            if (instance.getRegId() == null) {
                instance.setRegId(context.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getString("regId", null));
            }

            // Read firstRun from the 'preferences' shared preferences file
            if (instance.isFirstRun()) {
                instance.setFirstRun(context.getSharedPreferences("preferences", Context.MODE_PRIVATE).getBoolean("firstrun", true));
            }
        } catch (Exception e) {
            Log.e(logTag, "Error: " + e.getMessage());
        }
    }

}
