package com.hm.ticketgoose.view.widgets;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import in.netcore.smartechfcm.a_2;

public class FirebaseMessageListenerService extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Every received message is passed, with the application context, to a_2.a. Nothing else
        // happens here.
        a_2.a(getApplicationContext(),remoteMessage.a());
    }
}
