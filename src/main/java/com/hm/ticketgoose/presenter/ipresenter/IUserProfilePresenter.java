/*
 * Declares the calls a user profile screen makes on its presenter: creation from saved state,
 * button clicks, field edits passed as strings, and activity results.
 */
package com.hm.ticketgoose.presenter.ipresenter;

import android.content.Intent;
import android.os.Bundle;

public interface IUserProfilePresenter {
    void onCreateUserProfile(Bundle savedInstanceState);

    void onClickEdit();

    void onClickCancel();

    void onClickUserImage();

    void onClickDone();

    void onClickWakeup();

    void onClickInfo();

    /**
     * Receives the request code, result code and data Intent of a finished activity.
     */
    void onGetResults(int requestCode, int resultCode, Intent data);

    void onPromoCodePopUp();

    void SDKPermissions();

    void onClickDob();

    void onDobChanged(String dob);

    void onNameChanged(String name);

    void onEmailChanged(String email);

    void onMobileNumberChanged(String mobileNumber);

}
