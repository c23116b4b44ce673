/*
 * Reacts to a broadcast carrying notification extras by opening the given deep link, or the app's
 * own launch screen, with the payload attached. It only acts once a package and class have been
 * stored in NetcorePrefs. It marks the notification opened through LifecycleTracker and clears it
 * from the tray when an action is present.
 */
package in.netcore.smartechfcm;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import in.netcore.smartechfcm.g.NetcorePrefs;

public class StateListener extends BroadcastReceiver {

    public void onReceive(Context context, Intent intent) {

        String class_name;
        String pkg_name;

        pkg_name = NetcorePrefs.getInstance(context).getRegisteredAppPkg();
        class_name = NetcorePrefs.getInstance(context).getRegisteredAppClass();

        // Both values must be non-empty; otherwise the broadcast is ignored.
        if (!pkg_name.equalsIgnoreCase("") && !class_name.equalsIgnoreCase("")) {

            Bundle bundle = intent.getExtras();
            Intent k = new Intent();
            k.setComponent(new ComponentName(pkg_name, class_name));

            String deeplink = "";
            String trid = "";
            String customPayload = "";
            String action = "";
            // Stays 0 when the extras have no pushid, so the cancel below then targets id 0.
            int notificationId = 0;

            if (bundle != null) {
                deeplink = bundle.getString("deeplink", "");
                trid = bundle.getString("trid", "");
                customPayload = bundle.getString("customPayload", "");
                if (bundle.containsKey("action")) {
                    action = bundle.getString("action", "");
                }
                if (bundle.containsKey("pushid")) {
                    notificationId = bundle.getInt("pushid");
                }
            }

            // Pushes whose trid equals the test value are not marked opened; otherwise the trid is
            // passed as the notification id.
            if (!trid.equals("smartech_test_pn")) {
                LifecycleTracker.markNotificationOpened(context, trid, deeplink);
            }

            try {
                Intent intent1;
                if (deeplink.trim().isEmpty()) {
                    intent1 = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                } else {
                    intent1 = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(deeplink));
                }

                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK is needed to start an activity from a receiver's context.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle extras = new Bundle();
                extras.putString("customPayload", customPayload);
                extras.putString("deeplink", deeplink);

                intent1.putExtras(extras);
                context.startActivity(intent1);
            } catch (Exception e) {
                // A failure here, such as the package having no launch intent, is only logged, and
                // the action check below still runs.
                Log.e("StateListener", "Error: " + e.getMessage());
            }

            if (!action.trim().isEmpty()) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notificationId);
            }
        }
    }
}
