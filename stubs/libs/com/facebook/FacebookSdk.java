// Stand-in for the Facebook SDK: its start-up; keeps the application context (can't be had here: needs Facebook's app and servers).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
