/*
 * View contract for sign-in: exposes the entered mobile number and email, toggles the sign-in
 * button, and navigates home or to the profile.
 */
package com.hm.ticketgoose.view.iview;

import android.os.Bundle;

public interface SignInView extends IView {

    /**
     * flags is passed through to the navigation, for example to set how the back stack is handled.
     */
    void navigateToHome(int flags);

    void navigateToUserProfile(Bundle otpData, int flags);

    void goBack();

    String getMobile();

    String getEmailId();

    void setSignInEnabled(boolean b);

    void setResultOk();
}
