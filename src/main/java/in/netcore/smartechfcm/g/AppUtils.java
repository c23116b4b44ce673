/*
 * Static helpers for the push pipeline. It reads manifest meta-data and resolves notification
 * icons from it, falling back to the app icon. canSendPush checks the expiry flag, opt-out and app
 * id stored in NetcorePrefs. It also checks connectivity and, when enabled in the manifest,
 * fetches the advertising id on a background thread and writes it to NetcorePrefs.
 */
package in.netcore.smartechfcm.g;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AppUtils {

    private static final String logTag = "a";

    static String getLogTag() {
        return logTag;
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Forces an English full weekday name such as "Monday" whatever the device locale; returns ""
     * if formatting fails.
     */
    public static String getDayName() {
        String dayName = "";
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);
            dayName = sdf.format(calendar.getTime());
        } catch (Exception e) {
            Log.e(logTag, "Error: " + e.getMessage());
        }
        return dayName;
    }

    /**
     * Returns the application meta-data value as a string, so an integer entry of 1 comes back as
     * "1". Returns null when the key is absent, when the app has no meta-data bundle (the
     * NullPointerException is caught), or when the package lookup fails.
     */
    public static String getMetaDataValue(final Context context, String key) {
        Bundle bundle;
        try {
            bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = bundle.get(key);
            return value != null ? value.toString() : null;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            Log.e(logTag, "Error: " + e.getMessage());
        } catch (Throwable e) {
            Log.e(logTag, "Error: " + e.getMessage());
        }
        return null;
    }

    public static int getAppIconResId(final Context context) {
        return context.getApplicationInfo().icon;
    }

    /**
     * The meta-data value is treated as a drawable name and looked up by name. The thrown
     * IllegalArgumentException only jumps to the fallback, so a missing key or an unknown name (id
     * 0) both give the app icon.
     */
    public static int getResourceIdByName(Context context, String resName) {
        try {
            String value = getMetaDataValue(context, resName);
            if (value == null) throw new IllegalArgumentException();
            int id = context.getResources().getIdentifier(value, "drawable", context.getPackageName());
            if (id == 0) throw new IllegalArgumentException();
            else return id;
        } catch (Throwable e) {
            return getAppIconResId(context);
        }
    }

    public static int getSmallIconId(Context context) {
        return getResourceIdByName(context, "SMT_SMALL_NOTIFICATION_ICON");
    }

    public static Bitmap getLargeIcon(Context context) {
        return decodeBitmapResource(context, getResourceIdByName(context, "SMT_LARGE_NOTIFICATION_ICON"));
    }

    /**
     * BitmapFactory.decodeResource returns null rather than throwing when the resource cannot be
     * decoded, so callers may receive null. Only an exception triggers the retry with the app
     * icon.
     */
    public static Bitmap decodeBitmapResource(Context context, int iconResId) {
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);
            return bitmap;
        } catch (Exception e) {
            Log.e(logTag, "Error: " + e.getMessage());
            return decodeBitmapResource(context, getAppIconResId(context));
        }
    }

    public static boolean isValidAppId(Context context) {
        try {
            String appId = AppStatus.getAppId(context);
            // Requires exactly 32 hexadecimal characters in either case; the "" default for an
            // unset id fails this test.
            if (appId != null && appId.matches("[a-fA-F0-9]{32}")) {
                return true;
            }
        } catch (Exception e) {
            Log.e(logTag, "Error: " + e.getMessage());
        }
        return false;
    }

    /**
     * Checks in order: the expiry flag equal to 1, then opt-out, then the app id. The first
     * failing check logs its own message and returns false.
     */
    public static boolean canSendPush(final Context context) {
        if (AppStatus.getPanelStatus(context) != 1) {
            if (!AppStatus.isUserOptedOut(context)) {
                if (isValidAppId(context)) {
                    return true;
                } else {
                    Log.e(logTag, "Please check your Application ID!");
                }
            } else {
                Log.e(logTag, "You are Opt Out!");
            }
        } else {
            Log.e(logTag, "Your panel is expired!");
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which is handled as
        // offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void fetchAdvertisingId(final Context context) {
        String skipAdvertisingId = getMetaDataValue(context, "SMT_USE_AD_ID");
        // The fetch runs only when the SMT_USE_AD_ID meta-data is "1"; otherwise nothing is
        // written and any stored id is kept.
        if (skipAdvertisingId != null && skipAdvertisingId.equalsIgnoreCase("1")) {
            final NetcorePrefs prefs = NetcorePrefs.getInstance(context);

            // The Play services advertising-id lookup blocks and must not run on the main thread,
            // so it runs as a background task.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        com.google.android.gms.ads.identifier.AdvertisingIdClient.Info adInfo = null;

                        adInfo = com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context);
                        String adId = "";
                        // A null info, a null id or an empty id all store "".
                        if (adInfo != null && adInfo.getId() != null && !adInfo.getId().equals("")) {
                            adId = adInfo.getId();
                        }
                        prefs.setAdvertisingId(adId);
                    } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IOException | NullPointerException ex) {
                        // On any failure "" is stored, so an id from an earlier run is overwritten
                        // rather than kept.
                        prefs.setAdvertisingId("");
                    } catch (Exception e) {
                        Log.e(logTag, "Error: " + e.getMessage());
                        prefs.setAdvertisingId("");
                    }

                }
            });

        }
    }
}
