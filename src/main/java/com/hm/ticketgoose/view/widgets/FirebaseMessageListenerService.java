package com.hm.ticketgoose.view.widgets;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import in.netcore.smartechfcm.LifecycleTracker;

public class FirebaseMessageListenerService extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Every received message is passed, with the application context, to LifecycleTracker.processPush. Nothing else
        // happens here.
        LifecycleTracker.processPush(getApplicationContext(),remoteMessage.getData());
    }
}
