/*
 * Sends notification delivery, reply and open events to EventTracker, each only when
 * AppUtils.canSendPush allows it. Delivery and open events carry the registration id read from
 * NetcorePrefs, and an open also records attribution data before the event is sent.
 */
package in.netcore.smartechfcm.push_notification;

import android.content.Context;
import android.net.Uri;

import in.netcore.smartechfcm.b.EventTracker;
import in.netcore.smartechfcm.constants.NotificationEventType;
import in.netcore.smartechfcm.g.AppUtils;
import in.netcore.smartechfcm.g.NetcorePrefs;

public class NotificationTracker {

    /**
     * Package-private entry point used after a notification has been shown; a delivery carries no
     * deeplink or action.
     */
    static void sendDelivered(Context context, String trid, int notificationId) {
        trackEvent(context, NotificationEventType.NOTIFICATION_DELIVERED, trid, null, null, notificationId);
    }

    /**
     * Unknown event types fall to default and send nothing, and when pushing is not allowed every
     * case exits without side effects.
     */
    public static void trackEvent(Context context, NotificationEventType notificationEventType, String trid, String deeplink, String action, int notificationId) {
        NetcorePrefs netcorePrefs = NetcorePrefs.getInstance(context);
        String regID = netcorePrefs.getRegId();
        switch (notificationEventType) {
            case NOTIFICATION_DELIVERED:
                if (AppUtils.canSendPush(context)) {
                    EventTracker.getInstance(context).trackNotificationDelivered(regID, trid, notificationId);
                    break;
                }
                break;
            case NOTIFICATION_REPLY:
                if (AppUtils.canSendPush(context)) {
                    EventTracker.getInstance(context).trackNotificationReply(trid, action);
                    break;
                }
                break;
            case NOTIFICATION_OPEN:
                if (AppUtils.canSendPush(context)) {
                    // The deeplink and the current time are saved as attribution params and
                    // attribution session before the open event is sent.
                    netcorePrefs.setAttributionParams(Uri.parse(deeplink).toString());
                    netcorePrefs.setAttributionSession(AppUtils.getCurrentTimeMillis());
                    EventTracker.getInstance(context).trackNotificationOpen(context, regID, trid, deeplink);
                    return;
                }
                return;
            default:
                return;
        }

    }
}
