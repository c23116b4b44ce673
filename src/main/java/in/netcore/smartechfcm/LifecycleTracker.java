package in.netcore.smartechfcm;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import in.netcore.smartechfcm.b.EventTracker;
import in.netcore.smartechfcm.inapp.InAppRuleLoader;
import in.netcore.smartechfcm.constants.NotificationEventType;
import in.netcore.smartechfcm.g.AppUtils;
import in.netcore.smartechfcm.g.NetcorePrefs;
import in.netcore.smartechfcm.push_notification.NotificationTracker;
import in.netcore.smartechfcm.push_notification.PushMessageHandler;
import in.netcore.smartechfcm.workmanager.RequestScheduler;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

import in.netcore.smartechfcm.storage.StoreForwardDb;

/**
 * Tracks the application lifecycle and forwards updates to the in-app manager
 */
public class LifecycleTracker {
    private static final String TAG = "a";
    private static boolean registered = false;
    private static boolean createdOnce = false;

    /**
     * Enables tracking
     *
     * @param application current ApplicationContext
     * @param packageName app id to store
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static synchronized void initialize(Application application, String packageName) {
        // Store app id and check for push permission
        NetcorePrefs.getInstance(application).setAppId(packageName);
        // The app id is stored even when push is not allowed, but nothing else is set up in that
        // case.
        if (!AppUtils.canSendPush(application)) return;

        // registered is set only after InAppManager is obtained, so a failed call can be retried.
        // The method is synchronized, which keeps this check-and-set atomic.
        if (registered) {
            Log.d(TAG, "Lifecycle callbacks have already been registered");
            return;
        }

        final InAppManager inAppManager;
        try {
            inAppManager = InAppManager.getInstance(application.getApplicationContext());
        } catch (Exception ex) {
            Log.e(TAG, "Error: " + ex.getMessage());
            Log.d(TAG, "Credentials not available/permissions not satisfied." +
                    " Refer to the SDK documentation for more details");
            return;
        }
        registered = true;

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                try {
                    if (!createdOnce) {
                        createdOnce = true;
                    }
                    inAppManager.markSessionStart();
                } catch (Throwable ex) {
                    Log.e(TAG, "Error: " + ex.getMessage());
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                try {
                    InAppManager.setCurrentActivity(activity);
                    InAppManager.setInForeground(true);
                } catch (Throwable ex) {
                    Log.e(TAG, "Error: " + ex.getMessage());
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                try {
                    // pageCount grows on every resume and is reset to 0 whenever any activity is
                    // destroyed.
                    InAppManager.pageCount++;
                    inAppManager.onActivityResumed(activity, false);
                } catch (Throwable ex) {
                    Log.e(TAG, "Error: " + ex.getMessage());
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                try {
                    inAppManager.onActivityPaused(activity);
                } catch (Throwable ex) {
                    Log.e(TAG, "Error: " + ex.getMessage());
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                try {
                    InAppManager.pageCount = 0;
                } catch (Throwable ex) {
                    Log.e(TAG, "Error: " + ex.getMessage());
                }
            }
        });

        AppUtils.fetchAdvertisingId(application.getApplicationContext());
        // This stores the package and class names that StateListener requires before it will act
        // on a tap.
        recordLaunch(application.getApplicationContext(), System.currentTimeMillis());
        initPushRegistration(application.getApplicationContext());

        RequestScheduler.schedule(application.getApplicationContext());
    }

    private static void trackActivity(Context context, Activity activity, boolean skipped) {
        try {
            InAppManager inAppManager = InAppManager.getInstance(context);
            if (activity != null) inAppManager.onActivityResumed(activity, skipped);
        } catch (Exception ex) {
            Log.e(TAG, "Error: " + ex.getMessage());
        }
    }

    private static void startWorkManager() {
        RequestScheduler.start();
    }

    /**
     * Stores launch details and registers the device when push is allowed
     */
    private static synchronized void recordLaunch(Context context, long sessionId) {
        try {
            NetcorePrefs pref = NetcorePrefs.getInstance(context);

            pref.setRegisteredAppPkg(context.getPackageName());
            // Class.toString() includes the "class " prefix, not only the bare name.
            pref.setRegisteredAppClass(context.getClass().toString());
            pref.setSessionId(String.valueOf(sessionId));

            if (AppUtils.canSendPush(context)) {
                EventTracker.getInstance(context).registerDevice(context);
                startWorkManager();
            } else {
                Log.d(TAG, "register: not called");
            }
        } catch (Exception ex) {
            Log.e(TAG, "Error: " + ex.getMessage());
        }
    }

    /**
     * Notifies the event tracker that the app was opened
     */
    public static synchronized void onAppOpen(Context context) {
        if (!AppUtils.canSendPush(context)) return;
        EventTracker.getInstance(context).login();
    }

    /**
     * The first run fetches rules. Later runs send event 21, which enables popups on resume. The
     * first-run flag is cleared only by event 20.
     */
    private static synchronized void initPushRegistration(Context context) {
        NetcorePrefs pref = NetcorePrefs.getInstance(context);

        if (pref.isFirstRun()) {
            InAppRuleLoader.fetchRules(context);
        } else {
            updateStatus(context, 21, "");
        }
    }

    /**
     * Sends profile data
     * @param context   current ApplicationContext
     * @param profile   profile data as a JSONObject
     */
    public static synchronized void trackEvent(Context context, JSONObject profile) {
        if (AppUtils.canSendPush(context)) {
            EventTracker.getInstance(context).trackProfilePush(context,profile);
        }
    }

    /**
     * Marks a custom event
     * @param context       current ApplicationContext
     * @param eventCode     code of the particular event
     * @param customerId    id of the customer associated with the event
     */
    public static synchronized void updateStatus(Context context, int eventCode, String customerId) {
        NetcorePrefs pref = NetcorePrefs.getInstance(context);
        // Event 20 enables popups on launch and clears first run. Event 21 enables popups on
        // resume. Other codes only set the event id and customer.
        if (eventCode == 20) {
            InAppManager.setPopupOnLaunch(true);
            pref.setFirstRun(false);
        }

        if (eventCode == 21) {
            InAppManager.setPopupOnResume(true);
        }

        InAppManager.setWebViewEnabled(true);
        InAppManager.setCurrentEventId(eventCode);
        InAppManager.setCustomerId(customerId);

        // The in-app fields are set before this so the resume handling sees the new event and
        // customer.
        trackActivity(context, InAppManager.getCurrentActivity(), false);

        if (AppUtils.canSendPush(context)) {
            EventTracker.getInstance(context).sendUpdate(context);
            EventTracker.getInstance(context).trackAppEvent(eventCode, customerId);
            startWorkManager();
        }
    }

    /**
     * Tracks custom notification events
     * @param context         current ApplicationContext
     * @param eventName       name or description of the event
     * @param senderId        id of the customer
     */
    public static synchronized void trackNotificationClick(Context context, String eventName, String senderId) {
        if (!AppUtils.canSendPush(context)) return;

        // Uses the default locale. A null eventName throws here.
        eventName = eventName.toLowerCase();

        InAppManager.setWebViewEnabled(true);
        InAppManager.setCurrentEventName(eventName);
        InAppManager.setCustomerId(senderId);

        trackActivity(context, InAppManager.getCurrentActivity(), true);
        EventTracker.getInstance(context).trackNgnAppEvent(eventName, senderId);
    }

    /**
     * Handles an incoming push payload and renders the corresponding data as a notification.
     * @param context current ApplicationContext
     * @param payload data to be processed
     * @return <strong>true</strong> if the payload is successfully processed, <strong>false</strong> otherwise
     */
    public static boolean processPush(Context context, Map<String, String> payload) {
        try {
            // Any parse or handling exception makes this return false rather than propagate.
            return PushMessageHandler.handlePayload(context, new JSONObject(payload.toString()), 0);
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        }

        return false;
    }

    /**
     * Stores the user's push opt-out flag
     * @param context current ApplicationContext
     * @param enable value stored as the opt-out flag
     */
    public static void setPushEnabled(Context context, boolean enable) {
        NetcorePrefs pref = NetcorePrefs.getInstance(context);
        pref.setUserOptout(enable);
    }

    /**
     * Sets the user's identity
     * @param context       current ApplicationContext
     * @param identityId    user identification string
     */
    public static void setUserIdentity(Context context, String identityId) {
        NetcorePrefs.getInstance(context).setIdentity(identityId);
        EventTracker.getInstance(context).refreshRegistration(context);

        StoreForwardDb.getInstance(context).updateIdentity(
            context, identityId
        );
    }

    /**
     * Sets a particular FCM token
     * @param context   current ApplicationContext
     * @param token     Firebase token
     */
    public static void setPushToken(Context context, String token) {
        NetcorePrefs.getInstance(context).setRegId(token);
        // A new token re-runs recordLaunch, which re-registers the device under a fresh session
        // id.
        recordLaunch(context.getApplicationContext(), System.currentTimeMillis());
    }


    public static void markNotificationOpened(Context context, final String notificationId, String deeplink) {
        StoreForwardDb db = StoreForwardDb.getInstance(context);
        String status = db.getNotificationStatus(context, notificationId);

        // Only the unread-to-read transition sends an open event, so repeated taps on the same
        // push are tracked once.
        if (status.equals("unread")) {
            // Double-brace initialisation creates a one-element list holding only this id.
            db.updateNotificationStatus(new ArrayList<String>() {{
                add(notificationId);
            }}, "read");

            NotificationTracker.trackEvent(context, NotificationEventType.NOTIFICATION_OPEN, notificationId, deeplink, null, 0);
        }
    }

    /**
     * Stores the small icon resource id used for push notifications
     * @param context current ApplicationContext
     * @param iconId a valid drawable resource id
     */
    @Deprecated
    public static void setBadgeCount(Context context, int iconId) {
        NetcorePrefs pref = NetcorePrefs.getInstance(context);
        pref.setIconId(iconId);
    }

    /**
     * Gets the stored push icon color
     * @param context current ApplicationContext
     * @return the corresponding push color
     */
    public static int getBadgeCount(Context context) {
        NetcorePrefs pref = NetcorePrefs.getInstance(context);
        return pref.getPushIconColor();
    }
}
