// Stand-in for the Facebook SDK: a Facebook access token, and the current one (can't be had here: needs Facebook's app and servers).
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public final class AccessToken {
    private static AccessToken current;
    static final List<AccessTokenTracker> TRACKERS = new ArrayList<AccessTokenTracker>();

    private final String token, applicationId, userId;

    public AccessToken(String accessToken, String applicationId, String userId) {
        this.token = accessToken;
        this.applicationId = applicationId;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken old = current;
        current = accessToken;
        for (AccessTokenTracker tracker : new ArrayList<AccessTokenTracker>(TRACKERS)) {
            tracker.onCurrentAccessTokenChanged(old, accessToken);
        }
    }
}
