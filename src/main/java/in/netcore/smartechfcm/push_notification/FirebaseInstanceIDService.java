package in.netcore.smartechfcm.push_notification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import in.netcore.smartechfcm.LifecycleTracker;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    /**
     * Called when the InstanceID token is refreshed; the new token is handed to the SDK.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        super.onTokenRefresh();
        // The token goes to the debug log before it is handed on, so each refresh leaves it in
        // logcat.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("FirebaseService", "onTokenRefresh: "+refreshedToken);
        // Every refresh overwrites the push token the SDK holds.
        LifecycleTracker.setPushToken(getApplicationContext(),refreshedToken);
    }
}
