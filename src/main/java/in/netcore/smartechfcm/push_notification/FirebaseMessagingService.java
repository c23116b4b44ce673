/*
 * Receives Firebase Cloud Messaging messages and passes their data payload to PushMessageHandler,
 * which decides whether to show and track a notification. A message whose data map is empty is
 * only logged.
 */
package in.netcore.smartechfcm.push_notification;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONObject;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    private static final String TAG = "FirebaseMessagingService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage);
        if (remoteMessage == null) return;


        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
        }

        Bundle extras = new Bundle();
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            extras.putString(entry.getKey(), entry.getValue());
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Data Payload: " + remoteMessage.getData().toString());
            // The data map's string form is parsed as JSON and handed over with push id 0, which
            // later becomes the notification id of the delivery event; any parse or handling
            // exception is logged and the message is dropped.
            try {
                JSONObject json = new JSONObject(remoteMessage.getData().toString());
                PushMessageHandler.handlePayload(getApplicationContext(),json, 0);
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage());
            }
        }

    }
}
