/*
 * Turns SDK calls such as login, app events, profile pushes and notification delivered, open and
 * reply reports into ApiRequest objects through one shared PayloadBuilder, then hands them to
 * RequestScheduler. Most calls go through dispatch, which first writes the request to
 * StoreForwardDb and schedules it only after the insert returns a row id. registerDevice and
 * sendUpdate schedule their request directly instead. Every public method catches and logs its own
 * exceptions, so callers never see a failure. The current user identity is cached in the builder
 * and re-read from preferences before register and open reports.
 */
package in.netcore.smartechfcm.b;

import android.content.Context;
import android.util.Log;

import in.netcore.smartechfcm.storage.OnInsertListener;
import in.netcore.smartechfcm.storage.StoreForwardDb;
import in.netcore.smartechfcm.storage.StoreForwardWriter;
import in.netcore.smartechfcm.api.ApiRequest;
import in.netcore.smartechfcm.constants.NotificationEventType;
import in.netcore.smartechfcm.g.NetcorePrefs;
import in.netcore.smartechfcm.workmanager.RequestScheduler;

import org.json.JSONObject;

public class EventTracker {
    public static final String TAG = "a";
    /**
     * The one builder shared by all events; its cached identity, attribution and old-token values
     * are reused until refreshState runs again.
     */
    private PayloadBuilder payloadBuilder;
    private static EventTracker instance = null;
    /**
     * Writes requests into the store-forward database before they are scheduled; used only by
     * dispatch.
     */
    private StoreForwardWriter stateHelper;
    private StoreForwardDb preferences;

    private EventTracker(Context context) {
        payloadBuilder = new PayloadBuilder(context);
        stateHelper = new StoreForwardWriter();
        preferences = StoreForwardDb.getInstance(context);
    }

    /**
     * Creates the single instance lazily; only the Context from the first call builds it, and
     * later calls ignore their argument.
     */
    public static EventTracker getInstance(Context context) {
        if (instance == null)
            instance = new EventTracker(context);
        return instance;
    }

    public void registerDevice(Context sync_context) {
        try {
            final ApiRequest request;
            // With no stored registration id, nothing is saved or sent and the method returns
            // early.
            String token = NetcorePrefs.getInstance(sync_context).getRegId();
            if (token == null) {
                Log.d(TAG, "registerEvent: Token is Null");
                return;
            }
            StoreForwardDb.getInstance(sync_context).saveToken(sync_context, token);
            // to fetch latest updated userid
            payloadBuilder.refreshState(sync_context);
            request = payloadBuilder.buildRegisterRequest(token);
            // Scheduled straight away, without the database insert that dispatch performs.
            RequestScheduler.schedule(0, NotificationEventType.REGISTER, request);
        } catch (Exception exception) {
            Log.e(TAG, "Error: " + exception.getMessage());
        }
    }

    public void login() {
        try {
            ApiRequest request = payloadBuilder.buildLoginRequest();
            dispatch(NotificationEventType.LOGIN, request);
        } catch (Exception exception) {
            Log.e(TAG, "Error: " + exception.getMessage());
        }
    }

    public void trackProfilePush(Context sync_context, JSONObject pushParams) {
        try {
            ApiRequest request = payloadBuilder.buildProfilePushRequest(sync_context, pushParams);
            dispatch(NotificationEventType.PROFILE_PUSH, request);
        } catch (Exception exception) {
            Log.e(TAG, "Error: " + exception.getMessage());
        }
    }

    public void trackAppEvent(int eventId, String eventPayload) {
        try {
            ApiRequest request;
            JSONObject payload;
            // An empty string yields an empty JSONObject; a null payload throws and is logged by
            // the catch below.
            if (!eventPayload.isEmpty()) {
                payload = new JSONObject(eventPayload);
            } else {
                payload = new JSONObject();
            }
            // The numeric id is sent as a string, e.g. 41 becomes "41", which the builder parses
            // back to decide whether control-rule details are added.
            String eventCode = String.valueOf(eventId);
            request = payloadBuilder.buildAppEventRequest(eventCode, payload);
            dispatch(NotificationEventType.APP_EVENT_TRACK, request);
        } catch (Exception exception) {
            Log.e(TAG, "Error: " + exception.getMessage());
        }
    }

    public void sendUpdate(Context sync_context) {
        try {
            ApiRequest request;
            // True only when the stored SDK, OS or app version differs from the current one, so
            // event id 26 is sent at most once per version change.
            if (payloadBuilder.updateStoredVersion(sync_context)) {
                String eventId = String.valueOf(26);
                request = payloadBuilder.buildAppEventRequest(eventId, new JSONObject());
                RequestScheduler.schedule(0, NotificationEventType.UPDATE, request);
            }
        } catch (Exception exception) {
            Log.e(TAG, "Error: " + exception.getMessage());
        }
    }

    public void trackNgnAppEvent(String eventKey, String payloadString) {
        try {
            JSONObject payload;
            // For this event an empty string leads to a null request, because the builder requires
            // a "payload" object; dispatch then does nothing.
            if (!payloadString.isEmpty()) {
                payload = new JSONObject(payloadString);
            } else {
                payload = new JSONObject();
            }
            ApiRequest request = payloadBuilder.buildNgnAppEventRequest(eventKey, payload);
            dispatch(NotificationEventType.NGN_APP_EVENT_TRACK, request);
        } catch (Exception exception) {
            Log.e(TAG, "Error: " + exception.getMessage());
        }
    }

    public void trackNotificationDelivered(String pushToken, String messageId, int delivered) {
        try {
            ApiRequest request = payloadBuilder.buildNotificationDeliveredRequest(pushToken, messageId, delivered);
            dispatch(NotificationEventType.NOTIFICATION_DELIVERED, request);
        } catch (Exception exception) {
            Log.e(TAG, "Error: " + exception.getMessage());
        }
    }

    public void trackNotificationOpen(Context sync_context, String pushToken,
                               String messageId, String actionId) {
        try {
            // Re-reads identity, attribution and old token before building; the builder does this
            // again itself.
            refreshRegistration(sync_context);
            ApiRequest request = payloadBuilder.buildNotificationOpenRequest(sync_context, pushToken, messageId, actionId);
            dispatch(NotificationEventType.NOTIFICATION_OPEN, request);
        } catch (Exception exception) {
            Log.e(TAG, "Error: " + exception.getMessage());
        }
    }

    public void trackNotificationReply(String pushToken, String replyMessage) {
        try {
            ApiRequest request = payloadBuilder.buildNotificationReplyRequest(pushToken, replyMessage);
            dispatch(NotificationEventType.NOTIFICATION_REPLY, request);
        } catch (Exception exception) {
            Log.e(TAG, "Error: " + exception.getMessage());
        }
    }

    /**
     * Errors from reading preferences are logged here, so tracking calls that use this are not
     * aborted.
     */
    public void refreshRegistration(Context sync_context) {
        try {
            payloadBuilder.refreshState(sync_context);
        } catch (Exception exception) {
            Log.e(TAG, "Error: " + exception.getMessage());
        }
    }

    private void dispatch(final NotificationEventType type, final ApiRequest request) {
        // Builders return null when building fails; in that case nothing is stored or scheduled.
        if (request != null) {
            try {
                stateHelper.enqueue(request, preferences, new OnInsertListener() {
                    @Override
                    public void onInserted(long id) {
                        // -1 means the request could not be stored
                        if (id != -1) {
                            // Once stored, the request takes its row id and its body is cleared
                            // before scheduling, so the scheduled copy holds the id and an empty
                            // payload.
                            request.setRowId(id);
                            request.payload = "";
                            RequestScheduler.schedule(0, type, request);
                        } else {
                            Log.e(TAG, "onComplete: Error occurred while deleting row from DB");
                        }
                    }
                });

            } catch (Exception exception) {
                Log.e(TAG, "Error: " + exception.getMessage());
            }
        }
    }
}
