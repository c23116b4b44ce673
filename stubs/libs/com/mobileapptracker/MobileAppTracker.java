// Stand-in for MobileAppTracker (the MAT/TUNE attribution SDK): keeps the user it is told and the events it measures (can't be had here: reports to its servers).
package com.mobileapptracker;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobileAppTracker {
    private static MobileAppTracker instance;

    private final String advertiserId, conversionKey;
    private final List<String> events = new ArrayList<String>();
    private String referralSource, userEmail, userName, userId;
    private boolean existingUser;

    private MobileAppTracker(String advertiserId, String conversionKey) {
        this.advertiserId = advertiserId;
        this.conversionKey = conversionKey;
    }

    public static synchronized MobileAppTracker init(Context context, String advertiserId, String conversionKey) {
        instance = new MobileAppTracker(advertiserId, conversionKey);
        return instance;
    }

    public static synchronized MobileAppTracker getInstance() {
        return instance;
    }

    public void setReferralSources(Activity activity) {
        referralSource = activity.getCallingPackage();
    }

    public void setExistingUser(boolean existingUser) {
        this.existingUser = existingUser;
    }

    public void measureSession() {
        measureEvent("session");
    }

    public synchronized void measureEvent(String eventName) {
        events.add(eventName);
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
