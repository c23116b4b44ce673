/*
 * View contract for the splash screen: waits, asks for permissions, reads incoming intent data as
 * a Uri, and sends the user home, to the profile or to registration.
 */
package com.hm.ticketgoose.view.iview;

import android.net.Uri;
import android.os.Bundle;

public interface SplashView extends IView {

    //To handle splash screen time
    void loadSplash(long delay);

    void navigateToUserProfile(Bundle profileData);

    void navigateToHome();

    void navigateToRegister(String mobileNumber);

    boolean askRuntimePermission();

    /**
     * Returns the Uri that opened the screen, if any, so the presenter can act on a deep link.
     */
    Uri getIntentData();
}
