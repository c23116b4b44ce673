/*
 * Keeps process-wide device and session state in a single shared instance: version strings read
 * from string resources, a lazily cached DisplayMetrics, a case-insensitive session attribute map,
 * the current GodelConfig, a disabled flag and a remote URL. The version getters return null until
 * loadVersions or the individual loaders have run. Network, device-id and permission queries call
 * Android system services on every call. They turn failures into null, -1 or false after logging
 * them through Logger.logException. isUsable combines the config and the disabled flag into one
 * gate.
 */
package in.dortarix.godel.d;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import in.dortarix.godel.R;
import in.dortarix.godel.core.GodelConfig;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {
  private static String TAG = "in.dortarix.godel.d.i";
  private static DeviceInfo instance;
  /**
   * Every put, get and remove lowercases the key, so lookups ignore case. This is a plain HashMap
   * with no synchronization of its own.
   */
  private Map<String, String> sessionAttributes = new HashMap<String, String>();
  private String godelVersion;
  private String remotesVersion;
  private String buildVersion;
  /**
   * Filled by the first successful getDisplayMetrics call and never refreshed, so later
   * configuration changes do not reach it.
   */
  private DisplayMetrics displayMetrics;
  private GodelConfig config;
  private boolean disabled = false;
  private String remoteUrl;

  /**
   * Creates the instance on first use. Locking on the class object makes concurrent first calls
   * share one instance.
   */
  public static DeviceInfo getInstance() {
    synchronized (DeviceInfo.class) {
      if (instance == null) {
        instance = new DeviceInfo();
      }
      return instance;
    }
  }

  /**
   * Drops every stored attribute by swapping in a fresh map.
   */
  public void clearSessionAttributes() {
    sessionAttributes = new HashMap<String, String>();
  }

  public boolean isDebuggable(Context context) {
    // Tests only the FLAG_DEBUGGABLE bit (value 2) of the application flags. For example, flags
    // 0x3 & 2 is not 0, so the result is true.
    return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
  }

  public boolean usesLocalAssets(Context context) {
    // Boolean.valueOf is true only for "true", ignoring case. Any other resource text, such as
    // "yes", gives false even on a debuggable build.
    return isDebuggable(context)
        && Boolean.valueOf(context.getString(R.string.use_local_assets));
  }

  public void loadVersions(Context context) {
    loadGodelVersion(context);
    loadBuildVersion(context);
    loadRemotesVersion(context);
  }

  public String getGodelVersion() {
    return godelVersion;
  }

  public String getRemotesVersion() {
    return remotesVersion;
  }

  public String getBuildVersion() {
    return buildVersion;
  }

  public void setRemoteUrl(String value) {
      this.remoteUrl = value;
  }

  public void loadBuildVersion(Context context) {
    buildVersion = context.getString(R.string.build_version);
  }

  public void loadGodelVersion(Context context) {
    godelVersion = context.getString(R.string.godel_version);
  }

  private void loadRemotesVersion(Context context) {
    remotesVersion = context.getString(R.string.godel_remotes_version);
  }

  /**
   * Answers "wifi" when the Wi-Fi network info reports connected, and "cellular" otherwise,
   * including when there is no connection at all. It returns null only if something throws, for
   * example a null NetworkInfo, which is caught and logged.
   */
  public String getNetworkName(Context context) {
    String networkName = null;
    try {
      WifiManager wifiManager = (WifiManager) context
          .getSystemService(Context.WIFI_SERVICE);
      ConnectivityManager connManager = (ConnectivityManager) context
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkInfo = connManager
          .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      if (networkInfo.isConnected()) {
        networkName = "wifi";
      } else {
        networkName = "cellular";
      }
    } catch (Exception e) {
      Logger.logException(TAG, "Exception trying to get network info", e);
    }
    return networkName;
  }

  /**
   * Returns TelephonyManager's network type constant, or -1 if the lookup or the call throws.
   */
  public int getNetworkTypeCode(Context context) {
    int networkType = -1;
    try {
      TelephonyManager manager = (TelephonyManager) context
          .getSystemService(Context.TELEPHONY_SERVICE);
      networkType = manager.getNetworkType();
    } catch (Exception e) {
      Logger.logException(TAG, "Exception trying to get network type", e);
    }
    return networkType;
  }

  /**
   * Version name of this app's own package, or null if the package manager can't find it.
   */
  public String getVersionName(Context context) {
    String name = null;
    PackageInfo pInfo;
    try {
      pInfo = context.getPackageManager().getPackageInfo(
          context.getPackageName(), 0);
      name = pInfo.versionName;
    } catch (NameNotFoundException e) {
      Logger.logException(TAG, "Exception trying to getVersionName", e);
    }
    return name;
  }

  /**
   * If the first read throws, null is returned and nothing is cached, so the next call tries
   * again.
   */
  private DisplayMetrics getDisplayMetrics(Context context) {
      try {
          if (displayMetrics == null) {
              displayMetrics = context.getResources().getDisplayMetrics();
          }
      } catch (Exception e) {
          Logger.logException(TAG, "Exception caught trying to get display metrics", e);
      }
      return displayMetrics;
  }

  public String getScreenHeight(Context context) {
      DisplayMetrics metrics = getDisplayMetrics(context);
      // For example, heightPixels 1920 gives "1920". The result is null when the metrics are
      // unavailable.
      return metrics != null ? String.valueOf(metrics.heightPixels) : null;
  }
  
  public String getScreenWidth( Context context ) {
      DisplayMetrics metrics = getDisplayMetrics(context);
      return metrics != null ? String.valueOf(metrics.widthPixels) : null;
  }
  
  public String getScreenXdpi( Context context ) {
      DisplayMetrics metrics = getDisplayMetrics(context);
      // xdpi is a float, so the text carries a decimal part, such as "403.411".
      return metrics != null ? String.valueOf(metrics.xdpi) : null;
  }

  /**
   * Reads the telephony device id only when READ_PHONE_STATE is granted, and returns it passed
   * through IdEncoder. Without the permission, or on any exception, it returns null.
   */
  public String getDeviceId(Context context) {
    String deviceId = null;
    try {
      if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = IdEncoder.getInstance().encode(tManager.getDeviceId());
      }
    } catch (Exception e) {
      Logger.logException(TAG, "Exception trying to get device id", e);
    }
    return deviceId;
  }

  /**
   * Checks the permission for this app's own package. Catching Throwable means any failure, even
   * an Error, counts as not granted.
   */
  public boolean hasPermission(Context context, String permissionString) {
    try {
      PackageManager pm = context.getPackageManager();
      int hasPerm = pm.checkPermission(permissionString, context.getPackageName());
      if (hasPerm == PackageManager.PERMISSION_GRANTED) {
        return true;
      } else {
        Logger.debug(TAG, "Permission not found: " + permissionString);
        return false;
      }
    } catch (Throwable e) {
      Logger.logException(TAG, "Exception trying to fetch permission info: " + permissionString + " returning FALSE", e);
      return false;
    }
  }

  public void putSessionAttribute(String key, String value) {
    // Lowercasing makes "Bank" and "BANK" the same entry. A null key throws here, because nothing
    // catches it.
    key = key.toLowerCase();
    sessionAttributes.put(key, value);
    Logger.debug(TAG, "Extra Attribute - Key: " + key + " set to " + value);
  }

  /**
   * An absent key returns an empty string, and so does a null key, whose exception is caught and
   * logged. A key stored with a null value returns null.
   */
  public String getSessionAttribute(String key) {
    try {
      key = key.toLowerCase();
      if (sessionAttributes.containsKey(key)) {
        Logger.debug(TAG, "Extra Attribute - Key: " + key + " value is " + sessionAttributes.get(key));
        return sessionAttributes.get(key);
      }
    } catch (Exception e) {
      Logger.logException(TAG, "Exception while getting Session attribute for key - " + key, e);
    }
    Logger.debug(TAG, "Extra Attribute - Key: " + key + " not present returning empty string");
    return "";
  }

  public String getRemoteUrl() {
      return remoteUrl;
  }

  public void removeSessionAttribute(String key) {
    key = key.toLowerCase();
    sessionAttributes.remove(key);
  }

  /**
   * Usable only after a config with non-null settings is set and while not disabled. isDisabled
   * logs each time it reports true.
   */
  public boolean isUsable() {
    return getConfig() != null && getConfig().getSettings() != null && !isDisabled();
  }

  public boolean isDisabled() {
    if (disabled) {
      Logger.debug(TAG, "Godel is DISABLED");
    }
    return disabled;
  }

  public void setDisabled(boolean newState) {
    // Only the switch into the disabled state is logged.
    if (newState) {
      Logger.debug(TAG, "Disabling Godel");
    }
    disabled = newState;
  }

  public void setConfig(GodelConfig config) {
    this.config = config;
  }

  public GodelConfig getConfig() {
    return config;
  }

}
