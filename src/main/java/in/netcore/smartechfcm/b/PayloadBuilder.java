/*
 * Assembles the JSON bodies and target URLs for each SDK event and wraps them in ApiRequest
 * objects. The constructor caches device, app and user values in fields, and refreshState re-reads
 * the user identity, attribution URI and old token from preferences and StoreForwardDb.
 * createBasePayload fills the keys shared by most events and switches a few on or off by event
 * type. Each build method adds its own keys, and addQueryParameters merges attribution query
 * parameters while they are under an hour old. Build methods log any failure and return null
 * instead of throwing, and updateStoredVersion tracks version changes in preferences.
 */
package in.netcore.smartechfcm.b;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import in.netcore.smartechfcm.InAppManager;
import in.netcore.smartechfcm.InstallIdProvider;
import in.netcore.smartechfcm.storage.StoreForwardDb;
import in.netcore.smartechfcm.api.ApiRequest;
import in.netcore.smartechfcm.constants.NotificationEventType;
import in.netcore.smartechfcm.d.PayloadKeys;
import in.netcore.smartechfcm.g.AppUtils;
import in.netcore.smartechfcm.g.NetcorePrefs;
import in.netcore.smartechfcm.g.UrlBuilder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

class PayloadBuilder {

    public static final String TAG = "b";
    /**
     * Cached values start as empty strings, so a failed constructor still leaves non-null fields;
     * sessionToken holds the stored advertising id and pushToken the stored session id, written
     * under ADVERTISING_ID and SESSION_ID respectively.
     */
    private String appId = "", platform = "", deviceId = "", userIdentifier = "", osVersion = "",
            sdkInfo = "", appVersion = "", sdkVersion = "", pushToken = "", sessionToken = "", deviceUuid = "";
    private NetcorePrefs preferences;
    /**
     * Stored attribution link whose query parameters addQueryParameters copies into payloads.
     */
    private Uri queryUri;
    /**
     * Attribution session time in milliseconds, read once in the constructor; the one-hour window
     * in addQueryParameters is measured from it.
     */
    private long lastUpdateTime;
    /**
     * Its output is parsed as a long in createBasePayload, so the pattern must produce digits
     * only.
     */
    private SimpleDateFormat timestampFormat = new SimpleDateFormat(PayloadKeys.TRIGGER_TIME_FORMAT, Locale.getDefault());

    PayloadBuilder(Context context) {
        // A failure at any step is logged and leaves the later fields at their defaults; e.g. an
        // exception reading the app id leaves appId, deviceId and the rest empty.
        try {
            preferences = NetcorePrefs.getInstance(context);
            sdkInfo = InAppManager.getAppName(context);
            try {
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException exception) {
                Log.e(TAG, "Error: " + exception.getMessage());
            }
            queryUri = Uri.parse(preferences.getAttributionParams());
            lastUpdateTime = preferences.getAttributionSession();
            appId = preferences.getAppId();
            deviceId = InstallIdProvider.getInstance().getInstallId(context);
            platform = "Android";
            osVersion = String.valueOf(Build.VERSION.RELEASE);
            // Must match the literal compared and stored in updateStoredVersion, or every call
            // will report a version change.
            sdkVersion = "2.0.3";
            // Read once here; an id fetched later by fetchAdvertisingId reaches this field only in
            // a new builder, though buildProfilePushRequest reads preferences afresh.
            sessionToken = preferences.getAdvertisingId();
            pushToken = preferences.getSessionId();
            deviceUuid = StoreForwardDb.getInstance(context).getOldToken(context);
            refreshState(context);
            // Runs last and in the background, so construction does not wait for it.
            fetchAdvertisingId(context);
        } catch (Exception exception) {
            Log.e(TAG, "Error: " + exception.getMessage());
        }
    }

    private JSONObject createBasePayload(NotificationEventType eventType) {
        JSONObject payload = new JSONObject();
        try {
            // Formats the current date with the pattern and parses the result as a Long; if it is
            // not numeric, the exception comes before any key is added and an empty payload is
            // returned.
            Long triggerTime = Long.valueOf(timestampFormat.format(new Date()));
            payload.put(PayloadKeys.APP_ID, appId);
            payload.put(PayloadKeys.DEVICE_ID, deviceId);
            payload.put(PayloadKeys.IDENTITY, userIdentifier);
            payload.put(PayloadKeys.ADVERTISING_ID, sessionToken);
            payload.put(PayloadKeys.PLATFORM, platform);
            payload.put(PayloadKeys.MANUFACTURER, Build.MANUFACTURER);
            payload.put(PayloadKeys.MODEL, Build.MODEL);
            payload.put(PayloadKeys.OS_VERSION, osVersion);
            payload.put(PayloadKeys.APP_NAME, sdkInfo);
            payload.put(PayloadKeys.APP_VERSION, appVersion);
            payload.put(PayloadKeys.SDK_VERSION, sdkVersion);
            payload.put(PayloadKeys.TRIGGER_TIME, triggerTime);
            if (preferences != null) {
                // An empty stored coordinate is sent as JSON null rather than an empty string.
                payload.put(PayloadKeys.LATITUDE, preferences.getUserLatitude().equals("") ? JSONObject.NULL : preferences.getUserLatitude());
                payload.put(PayloadKeys.LONGITUDE, preferences.getUserLongitude().equals("") ? JSONObject.NULL : preferences.getUserLongitude());
            }
            // OLD_TOKEN goes only into REGISTER and NOTIFICATION_REPLY payloads.
            if (requiresDeviceInfo(eventType)) {
                payload.put(PayloadKeys.OLD_TOKEN, deviceUuid);
            }
            // SESSION_ID is left out of delivered, open and reply payloads and included for all
            // other types.
            if (!requiresNotificationInfo(eventType)) {
                payload.put(PayloadKeys.SESSION_ID, pushToken);
            }
            // CLIENT_TIMESTAMP is left out of delivered and open payloads only, so reply still
            // carries it.
            if (!requiresTimestamp(eventType)) {
                payload.put(PayloadKeys.CLIENT_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
            }
        } catch (Exception exception) {
            Log.e(TAG, "Error: " + exception.getMessage());
        }
        return payload;
    }

    boolean updateStoredVersion(Context context) {
        try {
            // Reads the current values into locals; the cached fields of the same names are not
            // updated.
            String osVersion = String.valueOf(Build.VERSION.RELEASE);
            String appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (preferences == null) {
                preferences = NetcorePrefs.getInstance(context);
            }
            // Returns false only when all three stored versions match; e.g. after an app update
            // changes versionName, the third test fails, so the new values are stored and true is
            // returned, and the next call returns false.
            if (preferences.getSdkVersion().equals("2.0.3") &&
                    preferences.getOsVersion().equals(osVersion) && preferences.getAppVersion().equals(appVersion)) {
                return false;
            }
            preferences.setSdkVersion("2.0.3");
            preferences.setOsVersion(osVersion);
            preferences.setAppVersion(appVersion);
            return true;
        } catch (PackageManager.NameNotFoundException exception) {
            Log.e(TAG, "Error: " + exception.getMessage());
            // A missing package reports no change.
            return false;
        }
    }

    /**
     * Any exception from preferences or the database propagates to the caller.
     */
    void refreshState(Context context) {
        if (preferences == null) {
            preferences = NetcorePrefs.getInstance(context);
        }
        // to fetch latest updated userid
        userIdentifier = preferences.getIdentity();
        queryUri = Uri.parse(preferences.getAttributionParams());
        deviceUuid = StoreForwardDb.getInstance(context).getOldToken(context);
    }

    private boolean requiresDeviceInfo(NotificationEventType eventType) {
        return eventType == NotificationEventType.REGISTER ||
                eventType == NotificationEventType.NOTIFICATION_REPLY;
    }

    private boolean requiresNotificationInfo(NotificationEventType eventType) {
        return eventType == NotificationEventType.NOTIFICATION_DELIVERED ||
                eventType == NotificationEventType.NOTIFICATION_OPEN ||
                eventType == NotificationEventType.NOTIFICATION_REPLY;
    }

    private boolean requiresTimestamp(NotificationEventType eventType) {
        return eventType == NotificationEventType.NOTIFICATION_DELIVERED ||
                eventType == NotificationEventType.NOTIFICATION_OPEN;
    }

    ApiRequest buildRegisterRequest(String token) {
        JSONObject basePayload = createBasePayload(NotificationEventType.REGISTER);
        ApiRequest apiRequest = null;
        try {
            JSONObject requestJsonPayload = addQueryParameters(basePayload);
            // Event id 25 is sent as a string, like every event id here.
            requestJsonPayload.put(PayloadKeys.EVENT_ID, String.valueOf(25));
            requestJsonPayload.put(PayloadKeys.PUSH_TOKEN, token);
            String requestUrl = UrlBuilder.getRegisterUrl();
            apiRequest = new ApiRequest(requestUrl, identity(requestJsonPayload.toString()));
        } catch (Exception exception) {
            Log.e(TAG, "Error: " + exception.getMessage());
        }
        return apiRequest;
    }

    ApiRequest buildLoginRequest() {
        JSONObject basePayload = createBasePayload(NotificationEventType.LOGIN);
        ApiRequest apiRequest = null;
        try {
            JSONObject requestJsonPayload = addQueryParameters(basePayload);
            requestJsonPayload.put(PayloadKeys.EVENT_ID, String.valueOf(22));
            String requestUrl = UrlBuilder.getLoginUrl();
            apiRequest = new ApiRequest(requestUrl, identity(requestJsonPayload.toString()));
        } catch (Exception exception) {
            Log.e(TAG, "Error: " + exception.getMessage());
        }
        return apiRequest;
    }

    ApiRequest buildProfilePushRequest(Context context, JSONObject pushParams) {
        // Builds its own smaller payload instead of using createBasePayload and skips attribution
        // parameters; the advertising id comes from preferences at call time.
        JSONObject basePayload = new JSONObject();
        ApiRequest apiRequest = null;
        try {
            basePayload.put(PayloadKeys.APP_ID, appId);
            basePayload.put(PayloadKeys.DEVICE_ID, deviceId);
            basePayload.put(PayloadKeys.ADVERTISING_ID, NetcorePrefs.getInstance(context).getAdvertisingId());
            basePayload.put(PayloadKeys.IDENTITY, userIdentifier);
            basePayload.put(PayloadKeys.PROFILE_DATA, pushParams);
            String requestUrl = UrlBuilder.getProfilePushUrl();
            apiRequest = new ApiRequest(requestUrl, identity(basePayload.toString()));
        } catch (Exception exception) {
            Log.e(TAG, "Error: " + exception.getMessage());
        }
        return apiRequest;
    }

    ApiRequest buildAppEventRequest(String eventCode, JSONObject eventPayload) {
        JSONObject basePayload = createBasePayload(NotificationEventType.APP_EVENT_TRACK);
        ApiRequest apiRequest = null;
        try {
            basePayload.put(PayloadKeys.EVENT_ID, eventCode);
            // Control-group fields are read from InAppManager's static state at build time.
            if (InAppManager.controlGroupActive) {
                basePayload.put(PayloadKeys.CONTROL_GROUP_RESULT, InAppManager.lastControlResult);
                basePayload.put(PayloadKeys.CONTROL_RULE_ID, InAppManager.lastControlRuleId);
                // A non-numeric eventCode throws here, is logged, and yields a null request.
                if (Integer.parseInt(eventCode) == 41) {
                    basePayload.put(PayloadKeys.CONTROL_RULE_DETAILS, InAppManager.getControlRuleDetails(InAppManager.lastControlRuleId));
                }
            }
            // An empty object serializes as "{}", two characters, so any non-empty payload must
            // contain a "payload" array, or getJSONArray throws and null is returned; e.g.
            // {"payload":[{"k":1}]} is copied as that array.
            if (eventPayload.toString().length() > 2) {
                basePayload.put(PayloadKeys.EVENT_PAYLOAD, eventPayload.getJSONArray("payload"));
            }
            JSONObject requestJsonPayload = addQueryParameters(basePayload);
            String requestUrl = UrlBuilder.getActivityUrl();
            apiRequest = new ApiRequest(requestUrl, identity(requestJsonPayload.toString()));
        } catch (Exception exception) {
            Log.e(TAG, "Error: " + exception.getMessage());
        }
        return apiRequest;
    }

    ApiRequest buildNgnAppEventRequest(String eventKey, JSONObject eventPayload) {
        JSONObject basePayload = createBasePayload(NotificationEventType.NGN_APP_EVENT_TRACK);
        ApiRequest apiRequest = null;
        try {
            basePayload.put(PayloadKeys.EVENT_KEY, eventKey);
            // Required unconditionally: a missing or array-valued "payload" throws, so the request
            // is null.
            basePayload.put(PayloadKeys.EVENT_PAYLOAD, eventPayload.getJSONObject("payload"));
            if (InAppManager.controlGroupActive) {
                basePayload.put(PayloadKeys.CONTROL_GROUP_RESULT, InAppManager.lastControlResult);
                basePayload.put(PayloadKeys.CONTROL_RULE_ID, InAppManager.lastControlRuleId);
            }
            JSONObject requestJsonPayload = addQueryParameters(basePayload);
            String requestUrl = UrlBuilder.getActivityNgnUrl();
            apiRequest = new ApiRequest(requestUrl, identity(requestJsonPayload.toString()));
        } catch (Exception exception) {
            Log.e(TAG, "Error: " + exception.getMessage());
        }
        return apiRequest;
    }

    ApiRequest buildNotificationDeliveredRequest(String pushToken, String messageId, int delivered) {
        JSONObject basePayload = createBasePayload(NotificationEventType.NOTIFICATION_DELIVERED);
        ApiRequest apiRequest = null;
        try {
            basePayload.put(PayloadKeys.MESSAGE_ID, messageId);
            basePayload.put(PayloadKeys.PUSH_TOKEN, pushToken);
            basePayload.put(PayloadKeys.DELIVERED, delivered);
            basePayload.put(PayloadKeys.NOTIFICATION_EVENT, PayloadKeys.NOTIFICATION_DELIVERED_EVENT);
            JSONObject requestJsonPayload = addQueryParameters(basePayload);
            String requestUrl = UrlBuilder.getDeliverUrl();
            apiRequest = new ApiRequest(requestUrl, identity(requestJsonPayload.toString()));
        } catch (Exception exception) {
            Log.e(TAG, "Error: " + exception.getMessage());
        }
        return apiRequest;
    }

    ApiRequest buildNotificationOpenRequest(Context context, String pushToken,
                                            String messageId, String actionId) {
        // Re-reads identity, attribution URI and old token so an open report carries the current
        // user.
        refreshState(context);
        JSONObject basePayload = createBasePayload(NotificationEventType.NOTIFICATION_OPEN);
        ApiRequest apiRequest = null;
        try {
            basePayload.put(PayloadKeys.MESSAGE_ID, messageId);
            basePayload.put(PayloadKeys.PUSH_TOKEN, pushToken);
            basePayload.put(PayloadKeys.ACTION_ID, actionId);
            basePayload.put(PayloadKeys.NOTIFICATION_EVENT, PayloadKeys.NOTIFICATION_OPEN_EVENT);
            JSONObject requestJsonPayload = addQueryParameters(basePayload);
            String requestUrl = UrlBuilder.getOpenUrl();
            apiRequest = new ApiRequest(requestUrl, identity(requestJsonPayload.toString()));
        } catch (Exception exception) {
            Log.e(TAG, "Error: " + exception.getMessage());
        }
        return apiRequest;
    }

    ApiRequest buildNotificationReplyRequest(String pushToken, String replyMessage) {
        JSONObject basePayload = createBasePayload(NotificationEventType.NOTIFICATION_REPLY);
        ApiRequest apiRequest = null;
        try {
            // The first argument is stored under MESSAGE_ID, and no PUSH_TOKEN key is added here,
            // unlike the delivered and open builders.
            basePayload.put(PayloadKeys.MESSAGE_ID, pushToken);
            basePayload.put(PayloadKeys.REPLY_MESSAGE, replyMessage);
            basePayload.put(PayloadKeys.NOTIFICATION_EVENT, PayloadKeys.NOTIFICATION_REPLY_EVENT);
            JSONObject requestJsonPayload = addQueryParameters(basePayload);
            String requestUrl = UrlBuilder.getReplyUrl();
            apiRequest = new ApiRequest(requestUrl, identity(requestJsonPayload.toString()));
        } catch (Exception exception) {
            Log.e(TAG, "Error: " + exception.getMessage());
        }
        return apiRequest;
    }

    // Attribution parameters are only added within an hour of being recorded
    private JSONObject addQueryParameters(JSONObject basePayload) {
        // This call sits outside the try, so an exception from it, such as
        // UnsupportedOperationException for a non-hierarchical URI, reaches the caller's catch and
        // yields a null request.
        Set<String> keys = queryUri.getQueryParameterNames();
        try {
            // 3600000 ms is one hour; e.g. a session stored 1800000 ms ago passes and parameters
            // are added, while one stored 4000000 ms ago adds nothing.
            if (System.currentTimeMillis() - lastUpdateTime < 3600000) {
                for (String key : keys) {
                    if (key.equals(PayloadKeys.ATTRIBUTION_CAMPAIGN_PARAM)) {
                        basePayload.put(PayloadKeys.ATTRIBUTION_CAMPAIGN, queryUri.getQueryParameter(key));
                    } else if (key.equals(PayloadKeys.ATTRIBUTION_SOURCE_PARAM)) {
                        basePayload.put(PayloadKeys.ATTRIBUTION_SOURCE, queryUri.getQueryParameter(key));
                    } else if (key.equals(PayloadKeys.ATTRIBUTION_MEDIUM_PARAM)) {
                        basePayload.put(PayloadKeys.ATTRIBUTION_MEDIUM, queryUri.getQueryParameter(key));
                    } else if (!key.equals(PayloadKeys.IGNORED_ATTRIBUTION_PARAM)) {
                        basePayload.put(key, queryUri.getQueryParameter(key));
                    }
                }
            }
        } catch (Exception exception) {
            Log.e(TAG, "Error: " + exception.getMessage());
        }
        return basePayload;
    }

    private void fetchAdvertisingId(final Context context) {
        String value = AppUtils.getMetaDataValue(context, PayloadKeys.ADVERTISING_ID_META_KEY);
        // Runs only when the manifest meta-data value is "1", compared ignoring case; otherwise
        // the stored advertising id is left as is.
        if (value != null && value.equalsIgnoreCase("1")) {
            final NetcorePrefs preference = NetcorePrefs.getInstance(context);
            // AdvertisingIdClient lookups block, so this one runs on AsyncTask's executor rather
            // than the calling thread.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdvertisingIdClient.Info idInfo = null;
                        idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        String advertId = "";
                        // A null or empty id is stored as an empty string.
                        if (idInfo != null && idInfo.getId() != null && !idInfo.getId().equals("")) {
                            advertId = idInfo.getId();
                        }
                        preference.setAdvertisingId(advertId);
                    } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException
                            | IOException | NullPointerException exception) {
                        // Any lookup failure stores an empty string, replacing an earlier id.
                        preference.setAdvertisingId("");
                    } catch (Exception exception) {
                        Log.e(TAG, "Error: " + exception.getMessage());
                        preference.setAdvertisingId("");
                    }
                }
            });
        }
    }

    // The payload is passed on unchanged
    private String identity(String s) {
        return s;
    }
}
