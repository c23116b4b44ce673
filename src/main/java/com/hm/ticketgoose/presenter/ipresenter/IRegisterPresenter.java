package com.hm.ticketgoose.presenter.ipresenter;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.hm.ticketgoose.model.dto.response_dto.NewSignInFlowUserProfileDTO;

/**
 * Declares sign-up and sign-in actions, handlers for a GoogleSignInResult and for Activity
 * results, a mobile-number flow, an OTP popup taking a NewSignInFlowUserProfileDTO, an account
 * selection by request code, a showcase setup over Views and a social error display keyed by
 * String.
 */
public interface IRegisterPresenter {
    void OnFacebookSignUp();
    void OnGoogleSignUp();
    void OnSignUp();
    void OnSignIn();
    void handleSignInResult(GoogleSignInResult result);
    void handleActivityResult(int requestCode, int resultCode, Intent data);
    /**
     * Overload of OnFacebookSignUp that takes email, id, name and device Strings.
     */
    void OnFacebookSignUp(String email, String id, String name, String device);
    void OnNewSignInFlow(String mobileNumber);
    void showReadAutoOtpPopup(String otp, NewSignInFlowUserProfileDTO userProfileDTO);
    void onAccountSelected(int requestCode);
    void showcaseViewSetup(View[] viewArray);
    void showScoialSigninError(String key);
}
