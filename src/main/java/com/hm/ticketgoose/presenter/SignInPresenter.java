/*
 * Presenter for the sign-in screen. Email and mobile edits are checked as they change, and values
 * that pass are stored in validatedData. The sign-in button is enabled only while both are stored.
 * A sign-in click registers through UserProfileModel, which reports back to this class's listener
 * methods; a successful registration then fetches the profile through CheckEmailModel and opens
 * home. onCreateSignIn must run before any field callback, because the map is created there.
 * userProfileDTO is shared between the request step and the asynchronous callbacks that bundle or
 * read it.
 */
package com.hm.ticketgoose.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.CheckEmailModel;
import com.hm.ticketgoose.model.UserProfileModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.apilistener.OnUserProfileListener;
import com.hm.ticketgoose.model.dto.request_dto.CheckEmailRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.RegisterRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.UserProfileDTO;
import com.hm.ticketgoose.model.imodel.ICheckEmailModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.ISignInPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.utils.Validation;
import com.hm.ticketgoose.view.iview.SignInView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the view's presenter and as the listener UserProfileModel calls back with
 * registration results.
 */
public class SignInPresenter implements Constants, OnUserProfileListener, ISignInPresenter {

    private static final String EMAIL_ID = "emailid";
    private static final String MOBILE_NO = "mobileno";
    private static final String TYPE_1 = "1";
    private static final String TYPE_2 = "2";
    /**
     * Holds only values that currently pass validation, keyed by EMAIL_ID or MOBILE_NO, so its
     * size counts the valid fields.
     */
    private Map<String, String> validatedData;
    /**
     * Sign-in is enabled only when the map size equals this value, meaning both email and mobile
     * are valid.
     */
    private int maxValidateCount = 2;
    private boolean isReinstalledUser = false;
    private SignInView signInView;
    /**
     * Set just before each request is sent and read later by the asynchronous callbacks, for
     * example when it is bundled for the profile screen.
     */
    private UserProfileDTO userProfileDTO;
    private boolean v1User = false;
    private boolean isSuccessSignIn = false;
    private UserProfileModel userProfileModel;
    /**
     * Request codes passed with navigation so onGetResults can tell which screen returned.
     */
    private static final int HOME_REQUEST_CODE = 23;
    private static final int USER_PROFILE_REQUEST_CODE = 24;

    public SignInPresenter(SignInView signInView) {
        this.signInView = signInView;
        userProfileModel = new UserProfileModel(this);
    }

    @Override
    public void onCreateSignIn(Bundle icicle) {
        validatedData = new HashMap<>();
    }

    @Override
    public void onClickSignIn() {
        callRegisterV2();
    }

    /**
     * Builds the profile from the validated values with social type "mob" and type TYPE_2, then
     * sends the registration request. The progress bar shown here is dismissed in
     * onSuccessfulRegistration or onRegistrationFailed. Without a connection, only a message is
     * shown.
     */
    private void callRegisterV2() {
        if (Utils.checkConnection(signInView.getConnectivityManager())) {
            signInView.showProgressbar();
            userProfileDTO = getUserData(getValidationStack(EMAIL_ID), getValidationStack(MOBILE_NO), "mob", TYPE_2);
            RegisterRequestDTO registerRequestDTO = getRegisterRequest(userProfileDTO.getEmailId(),
                    userProfileDTO.getMobile(),
                    userProfileDTO.getSocialType(), userProfileDTO.getType());
            userProfileModel.registerUserProfile(registerRequestDTO);
            return;
        } else {
            signInView.showMessage("No network connection found");
        }

    }

    private RegisterRequestDTO getRegisterRequest(String emailId, String mobileNo, String socialType, String type) {
        RegisterRequestDTO registerRequestDTO = new RegisterRequestDTO();
        registerRequestDTO.setEmailId(emailId);
        registerRequestDTO.setMobile(mobileNo);
        registerRequestDTO.setSocialType(socialType);
        registerRequestDTO.setType(type);
        return registerRequestDTO;

    }

    private UserProfileDTO getUserData(String emailId, String mobileNo, String socialType, String type) {
        UserProfileDTO userProfileDTO = new UserProfileDTO();
        userProfileDTO.setEmailId(emailId);
        userProfileDTO.setMobile(mobileNo);
        userProfileDTO.setSocialType(socialType);
        userProfileDTO.setType(type);
        return userProfileDTO;
    }

    /**
     * An invalid edit removes any earlier valid email, so a value the user has since broken cannot
     * be submitted.
     */
    @Override
    public void onEmailChanged(String data) {
        if (Validation.isValidMailId(data)) {
            addToValidationStack(EMAIL_ID, data);
        } else {
            removeFromValidationStack(EMAIL_ID);
        }
    }

    @Override
    public void onMobileChanged(String data) {
        // The only check is a length of exactly 10 characters. For example, "98765" removes the
        // entry, while any 10-character string is stored.
        if (10 == data.length()) {
            addToValidationStack(MOBILE_NO, data);
        } else {
            removeFromValidationStack(MOBILE_NO);
        }
    }

    /**
     * Returning from home always closes this screen. Returning from the profile screen closes it
     * with an OK result only if a password is now stored.
     */
    @Override
    public void onGetResults(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case HOME_REQUEST_CODE:
                signInView.goBack();
                break;
            case USER_PROFILE_REQUEST_CODE:
                if (isRegistered()) {
                    signInView.setResultOk();
                    signInView.goBack();
                }
                break;
        }
    }

    /**
     * Treats a stored password in the app-wide TicketGoose object as proof that registration
     * finished.
     */
    private boolean isRegistered() {
        return TicketGoose.getTicketGoose().getPassword() != null;
    }

    /**
     * Checks whether the email is known for the stored provider. On success it opens home; on
     * failure it either continues to the profile screen or closes with a message.
     */
    private void checkEmailId() {
        if (Utils.checkConnection(signInView.getConnectivityManager())) {
            signInView.showProgressbar();
            ICheckEmailModel checkEmailModel = new CheckEmailModel(signInView.getActivity(), new IAPIListener<UserProfileDTO>() {
                @Override
                public void onSuccessfulAPI(UserProfileDTO data) {
                    signInView.dismissProgessbar();
                    signInView.setResultOk();
                    signInView.navigateToHome(HOME_REQUEST_CODE);

                }

                @Override
                public void onFailureAPI(CustomException customException) {
                    signInView.dismissProgessbar();
                    // Code 1042 opens the profile screen in mode 2, prefilled with userProfileDTO.
                    // Any other code shows a message and closes the screen.
                    if (customException.getCode() == 1042) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("userProfile", userProfileDTO);
                        bundle.putInt("userProfileMode", 2);
                        signInView.navigateToUserProfile(bundle, USER_PROFILE_REQUEST_CODE);
                    } else {
                        signInView.showMessage("User not registered");
                        signInView.goBack();
                    }
                }
            });
            String maxUserType = TicketGoose.getTicketGoose().getProvider();
            // No stored provider means the app was reinstalled; fall back to mobile sign-in
            if(null==maxUserType) {
                isReinstalledUser = true;
                maxUserType = "mob";
            }
            // Assigned before the request is sent, so the failure callback above bundles this DTO
            // rather than an older one.
            userProfileDTO= new UserProfileDTO(getValidationStack(EMAIL_ID), getValidationStack(MOBILE_NO),maxUserType);
            checkEmailModel.checkEmail(new CheckEmailRequestDTO(getValidationStack(EMAIL_ID), maxUserType));
        } else {
            signInView.showMessage("No network connection found");
        }
    }

    /**
     * Every add or remove re-evaluates the button state, keeping it in step with the map.
     */
    private void addToValidationStack(String key, String data) {
        validatedData.put(key, data);
        canEnableSignIn();
    }

    private void removeFromValidationStack(String key) {
        if (validatedData.containsKey(key)) {
            validatedData.remove(key);
        }
        canEnableSignIn();
    }

    /**
     * Returns null when the field is not currently valid.
     */
    private String getValidationStack(String key) {
        if (validatedData.containsKey(key)) {
            return validatedData.get(key);
        }
        return null;
    }

    /**
     * Example: if the email is valid and the mobile has 9 characters, the size is 1, not 2, so the
     * button is disabled.
     */
    private void canEnableSignIn() {
        signInView.setSignInEnabled(maxValidateCount == validatedData.size());
    }

    /**
     * Registration succeeded, so the OK result is set before the profile fetch, which shows its
     * own progress bar.
     */
    @Override
    public void onSuccessfulRegistration() {
        signInView.dismissProgessbar();
        signInView.setResultOk();
        getUserData();
    }

    /**
     * Fetches the profile for the registered email and social type. On success it opens home with
     * HOME_REQUEST_CODE, so returning from home closes this screen through onGetResults. On
     * failure it shows the error and closes the screen.
     */
    private void getUserData() {
        if (Utils.checkConnection(signInView.getConnectivityManager())) {
            signInView.showProgressbar();
            IAPIListener<UserProfileDTO> iapiListener = new IAPIListener<UserProfileDTO>() {
                @Override
                public void onSuccessfulAPI(UserProfileDTO data) {
                    if (null != userProfileDTO) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("useremail", userProfileDTO.getEmailId());
                            jsonObject.put("username", userProfileDTO.getName());
                        } catch (JSONException e) {
                        }
                    }
                    signInView.dismissProgessbar();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("tgenter", true);
                    signInView.navigateToHome(HOME_REQUEST_CODE);
                }

                @Override
                public void onFailureAPI(CustomException customException) {
                    signInView.dismissProgessbar();
                    signInView.showMessage(customException.getException());
                    signInView.goBack();
                }
            };
            IAPIListener<UserProfileDTO> apiListener = iapiListener;
            CheckEmailModel checkEmailModel = new CheckEmailModel(signInView.getActivity(), apiListener);
            // Relies on userProfileDTO having been set by callRegisterV2 before registration
            // succeeded.
            CheckEmailRequestDTO requestDTO = new CheckEmailRequestDTO(userProfileDTO.getEmailId(), userProfileDTO.getSocialType());
            checkEmailModel.getUserProfile(requestDTO);
        } else {
            signInView.showMessage("No network connection found");
        }
    }


    /**
     * Edit-profile and image events from the listener interface need no action on this screen.
     */
    @Override
    public void onSuccessfulEditProfile() {

    }

    @Override
    public void onSuccessfulProfileImage(String url) {

    }

    @Override
    public void onEditProfileFailed(CustomException e) {

    }

    /**
     * Code 1442 only shows the message and leaves the screen open. Code 1042 moves to the profile
     * screen with the pending profile, as the email-check failure does. Any other code shows the
     * message and closes the screen.
     */
    @Override
    public void onRegistrationFailed(CustomException customException) {
        signInView.dismissProgessbar();
        if (1442 == customException.getCode()) {
            signInView.showMessage(customException.getException());
        }
        else if (customException.getCode() == 1042) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("userProfile", userProfileDTO);
            bundle.putInt("userProfileMode", 2);
            signInView.navigateToUserProfile(bundle, USER_PROFILE_REQUEST_CODE);
        } else {
            signInView.showMessage(customException.getException());
            signInView.goBack();
        }

    }

    @Override
    public void onProfileImageFailed(CustomException e) {

    }


    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public ConnectivityManager getConnectivityManager() {
        return null;
    }
}
