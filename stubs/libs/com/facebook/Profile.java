// Stand-in for the Facebook SDK: a Facebook user's public profile, and the current one (can't be had here: needs Facebook's app and servers).
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public final class Profile {
    private static Profile current;
    static final List<ProfileTracker> TRACKERS = new ArrayList<ProfileTracker>();

    private final String id, firstName, middleName, lastName, name;

    public Profile(String id, String firstName, String middleName, String lastName, String name, android.net.Uri linkUri) {
        this.id = id;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        for (ProfileTracker tracker : new ArrayList<ProfileTracker>(TRACKERS)) {
            tracker.onCurrentProfileChanged(old, profile);
        }
    }
}
