package com.hm.ticketgoose.presenter.ipresenter;

import android.content.Intent;
import android.os.Bundle;

/**
 * Declares a create hook with saved state, a sign-in action, a result handler and String change
 * callbacks for email and mobile.
 */
public interface ISignInPresenter {
    void onCreateSignIn(Bundle savedInstanceState);

    void onClickSignIn();

    void onGetResults(int requestCode, int resultCode, Intent data);

    void onEmailChanged(final String emailId);

    void onMobileChanged(final String mobileNumber);
}
