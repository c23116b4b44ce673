/*
 * Subclasses GcmListenerService to receive GCM messages, and onMessageReceived ignores both the
 * sender and the data.
 */
package com.hm.ticketgoose.view.widgets;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;

public class MyGCMListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
    }
}
