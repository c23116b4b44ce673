/*
 * Drives the registration screen by taking user actions from the RegisterView, calling the
 * sign-in, registration, profile, OTP, promo and image models, and routing their callbacks back to
 * the view. There are four ways in: plain sign-up, a picked device Google account (token, then
 * profile, then registration), a Google Sign-In result or social token, and an email entered for
 * the new sign-in flow. The last two go to NewSignInModel, whose response either opens the OTP
 * popup or goes straight to onSuccessfulRegistration. The userProfileDTO field holds the profile
 * being registered and must be set before callRegisterV2, onSuccessFullyPromo or getUserData run.
 * accountNames and position are filled by OnGoogleSignUp and onAccountSelected in that order.
 * isSuccessReg decides whether getUserData ends on the home screen or the profile screen.
 */
package com.hm.ticketgoose.presenter;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.hm.support.Logger;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.CheckEmailModel;
import com.hm.ticketgoose.model.GoogleOAuthLoginModel;
import com.hm.ticketgoose.model.GoogleOAuthUserProfileModel;
import com.hm.ticketgoose.model.ImageDownloaderModel;
import com.hm.ticketgoose.model.NewSignInModel;
import com.hm.ticketgoose.model.PromoCodeVerificationModel;
import com.hm.ticketgoose.model.ReadAutoOtpModel;
import com.hm.ticketgoose.model.ReffererOrderModel;
import com.hm.ticketgoose.model.UserProfileModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.apilistener.IRefferAPIListener;
import com.hm.ticketgoose.model.apilistener.OnNewSignInListener;
import com.hm.ticketgoose.model.apilistener.OnReadAutoOtpModelListener;
import com.hm.ticketgoose.model.apilistener.OnUserProfileListener;
import com.hm.ticketgoose.model.db.DBHelper;
import com.hm.ticketgoose.model.dto.request_dto.CheckEmailRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.GoogleTokenRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.ReffererEventRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.RegisterRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.GoogleUserProfileDTO;
import com.hm.ticketgoose.model.dto.response_dto.NewSignInFlowUserProfileDTO;
import com.hm.ticketgoose.model.dto.response_dto.RefferNavigationResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.ReffererResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.UserProfileDTO;
import com.hm.ticketgoose.model.dto.response_dto.VerifyMobileNoResponseDTO;
import com.hm.ticketgoose.model.imodel.ICheckEmailModel;
import com.hm.ticketgoose.model.imodel.INewSignInModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.IRegisterPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.RegisterView;
import com.hm.ticketgoose.view.widgets.FBMobileNoRegPopup;
import com.hm.ticketgoose.view.widgets.IPromoCodeAPiListener;
import com.hm.ticketgoose.view.widgets.NewSignInReadAutoOtpPopup;
import com.hm.ticketgoose.view.widgets.PromoCodeCallBackListener;
import com.hm.ticketgoose.view.widgets.PromoCodePopup;
import com.hm.ticketgoose.view.widgets.ReadAutoOtpListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration fragment Presenter implementation.
 */
public class RegisterPresenter implements IRegisterPresenter, OnNewSignInListener,
        OnUserProfileListener, Constants, IPromoCodeAPiListener {

    /**
     * Project root path The Relative path for user profile image storage in
     * external storage.
     */
    public static final String APP_PATH_SD_CARD = "/TicketGoose/";

    /**
     * The sub path for images in external storage.
     */
    public static final String APP_THUMBNAIL_PATH_SD_CARD = "images";

    /**
     * The user profile image name.
     */
    public static final String IMAGE_FILE_NAME = "profile.png";

    private static final String FB_PIC_PREFIX = "https://graph.facebook.com/";
    private static final String FB_PIC_SUFFIX = "/picture?type=normal";
    private static final String TAG = RegisterPresenter.class.getName();
    /**
     * 1024 × 1024 bytes.
     */
    private static final int MEGABYTE = 1048576;
    /**
     * Facebook read permissions.
     */
    private static final String FB_PUBLIC_SCOPE = "public_profile";
    private static final String FB_FRIEND_SCOPE = "friend";
    private static final String FB_EMAIL_SCOPE = "email";
    private static final String TYPE_1 = "1";
    private static final String TYPE_2 = "2";
    private static final int SIGN_IN = 6;
    /*
        * Sign-in request code
        * */
    private static final int RC_SIGN_IN = 10;
    /**
     * Request codes
     **/
    private static final int TOKEN_CODE = 4;
    /**
     * Request code for the profile, sign-in and home screens. handleActivityResult answers
     * RESULT_OK for it with registerView.goBack(), so any of those screens finishing successfully
     * also closes this one.
     */
    private static final int USER_CODE = 5;
    /**
     * Google constants
     **/
    private static final String GOOGLE_SCOPE = "oauth2:https://www.googleapis.com/auth/userinfo.profile";
    /**
     * Appended to the picture URL from the Google profile response, so "<url>" becomes
     * "<url>?sz=100". Nothing is appended when the picture is null.
     */
    private static final String GOOGLE_PIC_SUFFIX = "?sz=100";
    /**
     * Filled only by OnGoogleSignUp and indexed by position. callGooglePlus and the profile
     * callback read accountNames[position], so OnGoogleSignUp must run before onAccountSelected.
     */
    private String[] accountNames;
    /**
     * Starts at 0. It is set in onAccountSelected, sent back to the account dialog as the
     * preselected index, and reused when the TOKEN_CODE result retries the token fetch.
     */
    private int position = 0;
    private RegisterView registerView;
    /**
     * flag for success registration
     **/
    private boolean isSuccessReg = false;
    private CheckEmailModel checkEmailModel;
    /**
     * POJO for storing profile information
     **/
    private UserProfileDTO userProfileDTO;

    /**
     * Built once with this presenter as its listener, so registration and profile-image upload
     * results come back to this object's callbacks, such as onSuccessfulRegistration and
     * onSuccessfulProfileImage.
     */
    private UserProfileModel userProfileModel;

    /**
     * Replaced on every showReadAutoOtpPopup call. The OTP callbacks read this field rather than a
     * local, so they always act on the most recently shown popup.
     */
    NewSignInReadAutoOtpPopup newSignInReadAutoOtpPopup;
    /**
     * Set by showPromoCodePopup and dismissed by onSuccessFullyPromo, which therefore needs that
     * popup to have been shown first.
     */
    PromoCodePopup promoCodePopup;

    public static void runOutOfMemory() {
    }

    /**
     * Standard constructor.
     */
    public RegisterPresenter(RegisterView registerView) {
        this.registerView = registerView;
        // Passing this means callRegisterV2 and downloadImage continue through this presenter's
        // listener methods instead of separate anonymous listeners.
        userProfileModel = new UserProfileModel(this);
    }

    /**
     * Method that navigates to signup/mob registration screen.
     */

    @Override
    public void OnSignUp() {
        // Mode 0 plus a fresh profile built with "mob" opens the profile screen for a mobile-based
        // sign-up. The same mode is used by navigateToUserProfile.
        Bundle args = new Bundle();
        args.putInt("userProfileMode", 0);
        args.putSerializable("userProfile", new UserProfileDTO("mob"));

        // Using USER_CODE means a RESULT_OK return from the profile screen makes
        // handleActivityResult close this screen too.
        registerView.navigateToUserProfile(args,USER_CODE);

    }

    /**
     * Method that navigates to facebook sign up.
     */
    @Override
    public void OnFacebookSignUp() {
        // Connectivity is checked first; without it the user only sees a message and nothing else
        // runs.
        if (Utils.checkConnection(registerView.getConnectivityManager())) {
            callFacebook();
        } else {
            registerView.showMessage("No network connection found");
        }
    }

    @Override
    public void OnFacebookSignUp(String accessToken, String userId, String userEmail, String userName) {

        if (Utils.checkConnection(registerView.getConnectivityManager())) {

            // All three of email, user id and token must be non-null and non-blank; if any is
            // missing the user is sent back to normal sign-up.
            if (userEmail != null && userEmail.trim().length() > 0 && userId != null && userId.trim().length() > 0 && accessToken != null && accessToken.trim().length() > 0) {
                // getRegisterRequest maps by position, so the request's email id gets accessToken,
                // its access token gets userId and its name gets userEmail, with social type "fb"
                // and empty type and mobile.
                RegisterRequestDTO registerRequest = getRegisterRequest(accessToken, userId, userEmail, "fb", "", "");
                // A new model per call with this presenter as its OnNewSignInListener; the
                // progress bar shown next is closed by the sign-in callbacks.
                INewSignInModel iNewSignInModel = new NewSignInModel(this);
                registerView.showProgressbar();
                iNewSignInModel.getEmailId(registerRequest);

            } else {
                registerView.showMessage("Please use normal sign up.");
            }

        } else {
            registerView.showMessage("No network connection found");
        }
    }

    /*
    * Register
    * */
    private void callRegisterV2() {

        // Precondition: userProfileDTO must already hold the profile, built by getUserBundle or
        // kept from an earlier step; it is read here without a check.
        if (Utils.checkConnection(registerView.getConnectivityManager())) {
            registerView.showProgressbar();
            RegisterRequestDTO registerRequest = getRegisterRequest(userProfileDTO.getEmailId(), userProfileDTO.getAccessToken(), userProfileDTO.getName(), userProfileDTO.getSocialType(), userProfileDTO.getType(), userProfileDTO.getMobile());
            // The outcome comes back to this presenter (see the constructor):
            // onSuccessfulRegistration continues the flow and onRegistrationFailed hides the
            // progress bar and shows the error.
            userProfileModel.registerUserProfile(registerRequest);

        } else {
            registerView.showMessage("No network connection found");
        }
    }

    /*
    * Request
    * */
    private RegisterRequestDTO getRegisterRequest(
            String accessToken,
            String emailId,
            String userName,
            String socialType,
            String type,
            String mobNo

    ) {
        // Fields are filled by argument position, not by parameter name: the first argument
        // becomes the email id and the second the access token. Every caller in this class passes
        // the email first, so keep that order when adding callers.
        RegisterRequestDTO registerRequest = new RegisterRequestDTO();
        registerRequest.setEmailId(accessToken);
        registerRequest.setAccessToken(emailId);
        registerRequest.setName(userName);
        registerRequest.setSocialType(socialType);
        registerRequest.setType(type);
        registerRequest.setMobile(mobNo);
        return registerRequest;
    }


    /**
     * Call to fetch google acccounts.
     */
    @Override
    public void OnGoogleSignUp() {
        // getAccountNames returns an empty array rather than null when the device has no Google
        // accounts, so the length check is what triggers the message.
        accountNames = getAccountNames();
        if (accountNames == null || accountNames.length == 0) {
            registerView.showMessage("No google accounts found.");
        } else {
            showAcccountList();
        }
    }

    private String[] getAccountNames() {
        // Only accounts of type "com.google" are listed. Their names are account emails, which the
        // profile callback later stores as the profile's email id.
        Account[] accounts = registerView.getAccountManager().getAccountsByType("com.google");
        String[] names = new String[accounts.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = accounts[i].name;
        }
        return names;
    }

    /**
     * Call to show fetched google user accounts.
     */
    private void showAcccountList() {
        Bundle args = new Bundle();
        // Passing the stored position preselects the last chosen account when the dialog is shown
        // again.
        args.putInt("position", position);
        args.putStringArray("values", accountNames);
        args.putString("title", "Select Account");
        registerView.showAccounts(args);
    }

    /**
     * Callback for google account selection
     */
    @Override
    public void onAccountSelected(int position) {
        if (Utils.checkConnection(registerView.getConnectivityManager())) {
            // Position is stored before the call because callGooglePlus and its asynchronous
            // callbacks index accountNames by the field, not by a parameter.
            this.position = position;
            callGooglePlus();
        } else {
            registerView.showMessage("No network connection found");
        }
    }

    /**
     * Call to fetch user profile from google.
     */
    private void callGooglePlus() {
        // Throws if accountNames is null or position is out of range, so this depends on
        // OnGoogleSignUp having filled the array.
        String accountName = accountNames[position];
        registerView.showProgressbar();
        IAPIListener<Object> iapiListener = new IAPIListener<Object>() {
            @Override
            public void onSuccessfulAPI(Object object) {
                // The token model answers with either an Intent or a String. An Intent means the
                // user must act first, so it is launched with TOKEN_CODE and handleActivityResult
                // retries on RESULT_OK. A String is the token itself.
                if (object instanceof Intent) {
                    registerView.dismissProgessbar();
                    registerView.startUserRecoverable((Intent) object, TOKEN_CODE);
                } else if (object instanceof String) {
                    // The progress bar stays up here; the profile callback in getUserProfile
                    // dismisses it.
                    getUserProfile((String) object);
                }

            }

            @Override
            public void onFailureAPI(CustomException customException) {
                registerView.dismissProgessbar();
                registerView.showMessage(customException.getException());
            }
        };
        // The account name and the profile scope identify what token is requested; the activity is
        // passed along with them.
        GoogleTokenRequestDTO googleTokenRequestDTO = new GoogleTokenRequestDTO(registerView.getActivity(), accountName, GOOGLE_SCOPE);
        GoogleOAuthLoginModel googleOAuthLoginModel = new GoogleOAuthLoginModel(iapiListener);
        googleOAuthLoginModel.getAccessToken(googleTokenRequestDTO);
    }

    /**
     * Call to fetch user profile information
     *
     * @param accessToken
     */
    private void getUserProfile(final String accessToken) {
        IAPIListener<GoogleUserProfileDTO> iapiListener = new IAPIListener<GoogleUserProfileDTO>() {
            @Override
            public void onSuccessfulAPI(GoogleUserProfileDTO userProfileResponse) {
                registerView.dismissProgessbar();

                // Only a non-null picture gets the size suffix, so a missing picture stays null
                // and later makes onSuccessfulRegistration skip the image download.
                String picture = userProfileResponse.getPicture();
                if (picture != null) {
                    picture += GOOGLE_PIC_SUFFIX;
                }
                Logger.logInfo("GOOGLE", "accountNames[position] "+accountNames[position]+
                        "response.getName() "+ userProfileResponse.getName()+"url "+picture);

                // The selected account name doubles as the email id, social type is "goog", type
                // "1" and mobile empty; this replaces any earlier userProfileDTO before
                // registration starts.
                userProfileDTO = getUserBundle(accessToken, "goog", accountNames[position], userProfileResponse.getName(), picture, "1","");
                callRegisterV2();
            }

            @Override
            public void onFailureAPI(CustomException customException) {
                registerView.dismissProgessbar();
                registerView.showMessage(customException.getException());
            }
        };
        GoogleOAuthUserProfileModel googleOAuthUserProfileModel = new GoogleOAuthUserProfileModel(iapiListener);
        googleOAuthUserProfileModel.getUserProfile(accessToken);
    }

    /**
     * Method that sets user profile information in POJO.
     *
     * @param accessToken
     * @param socialType
     * @param emailId
     * @param name
     * @param imageUrl
     */
    private UserProfileDTO getUserBundle(String accessToken, String socialType, String emailId, String name, String imageUrl, String type, String mobNo) {
        // Always returns a new, unvalidated object. Callers assign it to the userProfileDTO field,
        // which replaces the whole previous profile, including any promo code set on it.
        UserProfileDTO userProfileDTO = new UserProfileDTO();
        userProfileDTO.setAccessToken(accessToken);
        userProfileDTO.setSocialType(socialType);
        userProfileDTO.setName(name);
        userProfileDTO.setImageUrl(imageUrl);
        userProfileDTO.setEmailId(emailId);
        userProfileDTO.setType(type);
        userProfileDTO.setMobile(mobNo);
        return userProfileDTO;
    }

    /**
     * Call back of all the activity called from this fragment.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only TOKEN_CODE, USER_CODE and RC_SIGN_IN are handled; any other request code is
        // ignored.
        switch (requestCode) {
            case TOKEN_CODE:
                if (Activity.RESULT_OK == resultCode) {
                    // Retries the whole token fetch for the same account once the user has
                    // finished the step that the Intent asked for.
                    onAccountSelected(position);
                }
                break;
            case USER_CODE:
                if (Activity.RESULT_OK == resultCode) {
                    registerView.goBack();
                }
                break;

            case RC_SIGN_IN:
                if (requestCode == RC_SIGN_IN) {
                    // Reads the Google Sign-In outcome from the returned Intent; a null result
                    // falls back to a message, otherwise handleSignInResult checks isSuccess
                    // itself.
                    GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                    if (signInResult != null)
                        handleSignInResult(signInResult);
                    else
                        registerView.showMessage("Please use normal sign up or sign in");
                }
                break;
        }
    }

    /**
     * Method that navigates to sign in screen.
     */
    @Override
    public void OnSignIn() {
        // USER_CODE again, so a successful sign-in screen also closes this one through
        // handleActivityResult.
        registerView.navigateToSignIn(USER_CODE);
    }

    @Override
    public void showScoialSigninError(String message) {
        registerView.showMessage(message);
    }

    /**
     * Call that navigates to the next page when the user has already signed in before with one of the social services.
     */
    private void checkEmailId() {
        // On success the email is already registered for that social type, so the user goes home.
        // On failure the profile image is downloaded first if there is a URL, otherwise the
        // profile screen opens.
        if (Utils.checkConnection(registerView.getConnectivityManager())) {
            registerView.showProgressbar();
            CheckEmailModel checkEmailModel = new CheckEmailModel(registerView.getActivity(), new IAPIListener<UserProfileDTO>() {

                @Override
                public void onSuccessfulAPI(UserProfileDTO userProfileDTO) {
                    registerView.dismissProgessbar();
                    Bundle args = new Bundle();
                    args.putBoolean("tgenter", true);
                    registerView.navigateToHome(USER_CODE);
                }

                @Override
                public void onFailureAPI(CustomException customException) {
                    registerView.dismissProgessbar();
                    String imageUrl = userProfileDTO.getImageUrl();
                    if (imageUrl != null) {
                        downloadImage(imageUrl);
                    } else {
                        navigateToUserProfile();
                    }

                }
            });
            CheckEmailRequestDTO checkEmailRequest = new CheckEmailRequestDTO(userProfileDTO.getEmailId(), userProfileDTO.getSocialType());
            checkEmailModel.checkEmail(checkEmailRequest);
        } else {
            registerView.showMessage("No network connection found");
        }
    }

    /**
     * Method that download profile picture from the social media and saves it in external storage.
     *
     * @param imageUrl
     */
    private void downloadImage(String imageUrl) {
        // Chain: download the bitmap, store it in the database, read it back as bytes, write it to
        // a file, then upload. A successful upload reaches onSuccessfulProfileImage, which calls
        // getUserData.
        registerView.showProgressbar();
        IAPIListener<Bitmap> iapiListener = new IAPIListener<Bitmap>() {
            @Override
            public void onSuccessfulAPI(Bitmap bitmap) {
                // The bitmap is written to the database and read back, so the bytes saved to the
                // file are whatever DBHelper returns, not the bitmap directly.
                DBHelper.insertUserProfileImage(registerView.getActivity(), bitmap);
                byte[] imageArray = DBHelper.getUserProfileImage(registerView.getActivity());
                if (imageArray != null) {
                    registerView.showProgressbar();
                    String imagePath = saveImageToExternalStorage(imageArray);
                    // If the file could not be written, the upload is skipped but getUserData
                    // still runs, so the flow goes on without a picture.
                    if (imagePath != null) {
                        userProfileModel.uploadProfileImage(imagePath);
                    } else {
                        registerView.dismissProgessbar();
                        registerView.showMessage("Unable to save profile image");
                        getUserData();
                    }
                }
            }

            @Override
            public void onFailureAPI(CustomException customException) {
                registerView.dismissProgessbar();
                registerView.showMessage(customException.getException());
            }

        };
        new ImageDownloaderModel(iapiListener).downloadImage(imageUrl);

    }

    /**
     * Navigate to User Profile screen.
     */
    private void navigateToUserProfile() {
        // Sends the current field, so whatever getUserBundle last built is what the profile screen
        // receives.
        Bundle args = new Bundle();
        args.putSerializable("userProfile", userProfileDTO);
        args.putInt("userProfileMode", 0);
        registerView.navigateToUserProfile(args,USER_CODE);
    }

    @Override
    public void onSuccessfulRegistration() {
        // Set before the asynchronous calls below so that getUserData, when it finishes, navigates
        // home instead of to the profile screen.
        isSuccessReg = true;
        TicketGoose ticketGoose = TicketGoose.getTicketGoose();
        if (Utils.checkConnection(registerView.getConnectivityManager())) {

            String btnController = ticketGoose.getIdentifySplashFrom();

            // Refer and earn
            if (ticketGoose != null && ticketGoose.getUserId_2() != null && ticketGoose.getPassword() != null) {
                // With no splash marker the event is ("DIRECT", ""). Otherwise the marker is
                // cleared first and the event is ("", "OFRM"), so a later registration in the same
                // session is sent as DIRECT.
                if (btnController == null) {
                    callRefferEventApi("DIRECT", "");
                } else {
                    ticketGoose.setIdentifySplashFrom(null);
                    callRefferEventApi("", "OFRM");
                }
            }
        }

        String imageUrl = userProfileDTO.getImageUrl();

        // A whitespace-only URL such as "  " counts as missing, so only a real URL starts the
        // download and upload chain; otherwise the profile is fetched straight away.
        if (imageUrl != null && imageUrl.trim().length() > 0) {
            downloadImage(imageUrl);
        } else {
            getUserData();
        }

        // The tracker may be null. The email is given as both user email and user id before the
        // registration event is measured.
        com.mobileapptracker.MobileAppTracker tracker = com.mobileapptracker.MobileAppTracker.getInstance();
        if (tracker != null) {
            tracker.setUserEmail(userProfileDTO.getEmailId());
            tracker.setUserName(userProfileDTO.getName());
            tracker.setUserId(userProfileDTO.getEmailId());
            tracker.measureEvent("registration");
        }

        JSONObject objectArgument = new JSONObject();
        // A JSONException is swallowed, which leaves a partly filled object that is still used as
        // the payload below.
        try {
            objectArgument.put("useremail", userProfileDTO.getEmailId());
            objectArgument.put("username", userProfileDTO.getName());
        } catch (JSONException e) {

        }

        // The user identity is set before the app-open and event calls so that they are attributed
        // to this email.
        in.netcore.smartechfcm.LifecycleTracker.setUserIdentity(registerView.getActivity(), userProfileDTO.getEmailId());
        in.netcore.smartechfcm.LifecycleTracker.onAppOpen(registerView.getActivity());
        try {
            // Builds {"payload":{"useremail":...,"username":...}} as a string for the "Signup"
            // record. Any exception is ignored, so a tracking failure cannot stop registration.
            JSONObject payloadObject = new JSONObject();
            payloadObject.put("payload", objectArgument);
            in.netcore.smartechfcm.LifecycleTracker.trackNotificationClick(registerView.getActivity(), "Signup", payloadObject.toString());
        } catch (Exception ignore) {

        }

        try {
            // EMAIL, NAME and MOBILE come from the registered profile; mobile is empty for flows
            // that never collected one.
            JSONObject userdataObject = new JSONObject();
            try {
                userdataObject.put("EMAIL", userProfileDTO.getEmailId());
                userdataObject.put("NAME", userProfileDTO.getName());
                userdataObject.put("MOBILE", userProfileDTO.getMobile());
            } catch (JSONException e) {
            }
            in.netcore.smartechfcm.LifecycleTracker.trackEvent(registerView.getActivity(), userdataObject);
        } catch (Exception ignore) {

        }


    }

    public void callRefferEventApi(String appCode, String btnCode) {
        try {
            // The stored referral code is cleared before the request; it is set again only from a
            // successful response.
            final TicketGoose ticketGoose = TicketGoose.getTicketGoose();
            ticketGoose.setRefferCode(null);

            if (ticketGoose != null && ticketGoose.getRefferCode() == null) {
                // Utils builds the event from the activity and the two codes. A null result means
                // no request is sent at all.
                ReffererEventRequestDTO refferEventDTO = Utils.getRefferEvent(registerView.getActivity(), appCode, btnCode);

                if (refferEventDTO != null) {
                    // The listener supplies the activity as its context. Only the referral-event
                    // callback does anything; the order and navigation callbacks are empty.
                    new ReffererOrderModel().callRefferEvent(refferEventDTO, new IRefferAPIListener() {
                        @Override
                        public Context getContext() {
                            return registerView.getActivity();
                        }

                        @Override
                        public void onSuccessfulRefferEventAPI(ReffererResponseDTO reffererResponseDTO) {
                            if (reffererResponseDTO != null && reffererResponseDTO.isSuccess()) {
                                // Needs both the outer success flag and a data status equal to
                                // "success", ignoring case, before the returned code is stored on
                                // the singleton.
                                if (reffererResponseDTO.getData().getStatus() != null && reffererResponseDTO.getData().getStatus().equalsIgnoreCase("success")) {
                                    ticketGoose.setRefferCode(reffererResponseDTO.getData().getCode());
                                }
                            }
                        }

                        @Override
                        public void onSuccessfulRefferOrderAPI(ReffererResponseDTO reffererResponseDTO) {

                        }

                        @Override
                        public void onSuccessfulRefferNavigation(RefferNavigationResponseDTO refferNavigationResponseDTO) {

                        }

                        @Override
                        public void onFailureAPI(CustomException customException) {
                            Logger.logInfo("api", customException.getException());
                        }
                    });

                }

            }
        } catch (Exception ie) {
            ie.printStackTrace();
        }
    }

    /**
     * Call to get authenticates app for facebook or google user.
     */
    private void getUserData() {
        // Fetches the stored profile by email and social type from the current userProfileDTO,
        // which must be set. This is the last network step of every registration path shown.
        if (Utils.checkConnection(registerView.getConnectivityManager())) {
            registerView.showProgressbar();
            IAPIListener<UserProfileDTO> IAPIListener = new IAPIListener<UserProfileDTO>() {
                @Override
                public void onSuccessfulAPI(UserProfileDTO userProfileDTO) {
                    registerView.dismissProgessbar();
                    // Marks OTP verification as done on the singleton before either navigation, so
                    // later screens see it as set.
                    TicketGoose.getTicketGoose().setIsOtpVerify(true);
                    // isSuccessReg is true after onSuccessfulRegistration (go home); it stays
                    // false on paths that skip registration, which go to the profile screen
                    // instead.
                    if (!isSuccessReg) {
                        navigateToUserProfile();

                    } else {

                        registerView.navigateToHome(USER_CODE);
                    }
                }

                @Override
                public void onFailureAPI(CustomException customException) {
                    registerView.dismissProgessbar();
                    registerView.showMessage(customException.getException());
                }
            };
            ICheckEmailModel checkEmailModel = new CheckEmailModel(registerView.getActivity(), IAPIListener);
            Logger.logInfo("API", "getUserData getEmailId >>  " + userProfileDTO.getEmailId() + "getSocialType " + userProfileDTO.getSocialType());
            // The request carries the same email and social type that checkEmailId sends; only the
            // model method differs.
            checkEmailModel.getUserProfile(new CheckEmailRequestDTO(userProfileDTO.getEmailId(), userProfileDTO.getSocialType()));
        } else {
            registerView.showMessage("No network connection found");
        }

    }

    @Override
    public void onSuccessfulProfileImage(String s) {
        // Runs after the profile image upload succeeds, so the profile is fetched only once the
        // picture is stored on the server.
        getUserData();
    }

    @Override
    public void onProfileImageFailed(CustomException e) {
    }

    @Override
    public void onSuccessfulEditProfile() {

    }

    @Override
    public void onEditProfileFailed(CustomException e) {

    }

    @Override
    public void onRegistrationFailed(CustomException exceptionMessage) {
        // Hides the progress bar shown by callRegisterV2 and shows the server's message;
        // userProfileDTO is kept, so a retry can register again.
        registerView.dismissProgessbar();
        registerView.showMessage(exceptionMessage.getException());
    }

    /**
     * Method that stores the download profile picture.
     *
     * @param data the image byte array.
     * @return the image path in external storage.
     */
    public String saveImageToExternalStorage(byte[] data) {
        // Writes to <external storage root>/TicketGoose/images/profile.png, creating folders as
        // needed. FileOutputStream truncates, so each call replaces the previous picture.
        String fullPath = getProfilePath();
        try {
            File dir = new File(fullPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File mImageFile = new File(fullPath, IMAGE_FILE_NAME);
            // createNewFile returns false without error when the file already exists, so reruns
            // are not an exception.
            mImageFile.createNewFile();
            OutputStream fOut = new FileOutputStream(mImageFile);
            fOut.write(data);
            fOut.close();

            // Also adds the file to the shared media store; the value returned is still the local
            // file path, which is what the upload uses.
            MediaStore.Images.Media.insertImage(registerView.getActivity().getContentResolver(), mImageFile.getAbsolutePath(), mImageFile.getName(), mImageFile.getName());
            return mImageFile.getAbsolutePath();
        } catch (Exception e) {
            // Any failure, whether directory, write or media store, is logged and the method
            // returns null, which downloadImage treats as "could not save".
            Logger.logWarning("saveToExternalStorage()", e.getMessage());
        }
        return null;
    }

    private String getProfilePath() {
        // APP_PATH_SD_CARD carries both slashes, so the result is "<root>/TicketGoose/images" with
        // no trailing slash; the file name is joined by File.
        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + APP_PATH_SD_CARD + APP_THUMBNAIL_PATH_SD_CARD;
        return fullPath;
    }

    private void callFacebook() {
    }

    @Override
    public ConnectivityManager getConnectivityManager() {
        return null;
    }

    @Override
    public Context getContext() {
        return null;
    }

    /**
     * The token is only used to call the profile API. The registered profile is built from the
     * caller's arguments, not from the response, and registration starts only when that call
     * succeeds.
     */
    void getUserProfile(final String accessToken, final String socialType, final String emailId, final String name, final String picture, final String type, final String mobNo) {
        IAPIListener<GoogleUserProfileDTO> iapiListener = new IAPIListener<GoogleUserProfileDTO>() {
            @Override
            public void onSuccessfulAPI(GoogleUserProfileDTO userProfileResponse) {
                registerView.dismissProgessbar();
                String responsePicture = userProfileResponse.getPicture();
                if (responsePicture != null) {
                    String sizedPicture = responsePicture + GOOGLE_PIC_SUFFIX;
                }

                Logger.logInfo("GOOGLE", "emailId "+emailId+"name "+ name+"picture "+picture);

                // Type is fixed to "1" and the caller's picture is used as given, so
                // showGoogleMobileNoPopup's single-space picture reaches the profile.
                userProfileDTO = getUserBundle(accessToken, socialType, emailId, name, picture, "1", mobNo);

                callRegisterV2();
            }

            @Override
            public void onFailureAPI(CustomException customException) {
                registerView.dismissProgessbar();
                registerView.showMessage(customException.getException());
            }
        };


        GoogleOAuthUserProfileModel googleOAuthUserProfileModel = new GoogleOAuthUserProfileModel(iapiListener);
        googleOAuthUserProfileModel.getUserProfile(accessToken);

    }

    @Override
    public void onSuccessfullySignIn(final NewSignInFlowUserProfileDTO newSignInFlowUserProfileDTOresponse) {
        registerView.dismissProgessbar();
        // A null response only shows "Please try later !"; the progress bar was already dismissed
        // above.
        if (newSignInFlowUserProfileDTOresponse != null) {
            // No mobile on record opens the OTP popup with "NotShowEdit" so the user can enter a
            // number.
            if (!newSignInFlowUserProfileDTOresponse.isMobilePresentOrNot()) {
                showReadAutoOtpPopup("NotShowEdit", newSignInFlowUserProfileDTOresponse);

            } else {
                if (newSignInFlowUserProfileDTOresponse.isMobilePresentOrNot()) {

                    // With a mobile present, "00" leads to the OTP popup, and "01" skips it and
                    // registers straight away from the response. Any other flag, or none, only
                    // shows the status message.
                    if (newSignInFlowUserProfileDTOresponse.getVerifiedFlag() != null && newSignInFlowUserProfileDTOresponse.getVerifiedFlag().equalsIgnoreCase("00")) {

                        // A number that passes validation is put into the singleton for the popup
                        // and the popup gets "showEdit"; otherwise "NotShowEdit" is used as if no
                        // number existed.
                        if (newSignInFlowUserProfileDTOresponse.getMobile() != null && Utils.validatePhoneNumber(newSignInFlowUserProfileDTOresponse.getMobile())) {
                            TicketGoose.getTicketGoose().setMobileNumberInPopup(newSignInFlowUserProfileDTOresponse.getMobile());
                            showReadAutoOtpPopup("showEdit", newSignInFlowUserProfileDTOresponse);
                        } else {
                            showReadAutoOtpPopup("NotShowEdit", newSignInFlowUserProfileDTOresponse);
                        }

                    } else if (newSignInFlowUserProfileDTOresponse.getVerifiedFlag() != null && newSignInFlowUserProfileDTOresponse.getVerifiedFlag().equalsIgnoreCase("01")) {

                        // Copies token, social type, email, name, picture, type and mobile from
                        // the response into userProfileDTO, which onSuccessfulRegistration and
                        // getUserData then read.
                        userProfileDTO = getUserBundle(newSignInFlowUserProfileDTOresponse.getAccessToken(), newSignInFlowUserProfileDTOresponse.getSocialType(),
                                newSignInFlowUserProfileDTOresponse.getEmailId(), newSignInFlowUserProfileDTOresponse.getName(), newSignInFlowUserProfileDTOresponse.getPictureUrl(),
                                newSignInFlowUserProfileDTOresponse.getType(), newSignInFlowUserProfileDTOresponse.getMobile());

                        if (userProfileDTO != null) {
                            onSuccessfulRegistration();
                        } else {
                            registerView.showMessage(newSignInFlowUserProfileDTOresponse.getStatusMessage());
                        }
                    } else {
                        registerView.showMessage(newSignInFlowUserProfileDTOresponse.getStatusMessage());
                    }
                } else {
                    registerView.showMessage(newSignInFlowUserProfileDTOresponse.getStatusMessage());
                }
            }
        } else {
            registerView.showMessage("Please try later !");
        }
    }

    /**
     * Stores the email as user id, the token as password and the social type as provider on the
     * app singleton, and sets its registration flag.
     */
    private void saveCredentials(String email, String accessToken, String socialType) {
        TicketGoose ticketGoose = TicketGoose.getTicketGoose();
        ticketGoose.setUserId(email);
        ticketGoose.setPassword(accessToken);
        ticketGoose.setProvider(socialType);
        ticketGoose.setRegisterUser3(true);
    }

    /**
     * Call to handle the social login results.
     */
    @Override
    public void handleSignInResult(GoogleSignInResult result) {
        // Only a successful result with a non-null account goes on; anything else returns
        // silently.
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();

            if (acct != null) {
                String personName = "";
                String personEmail = "";
                String personId = "";

                // get data in acct object
                try {
                    if (acct.getDisplayName() != null)
                        personName = acct.getDisplayName();
                    if (acct.getGivenName() != null) {
                        acct.getGivenName();
                    }
                    if (acct.getFamilyName() != null) {
                        acct.getFamilyName();
                    }
                    if (acct.getEmail() != null)
                        personEmail = acct.getEmail();
                    if (acct.getId() != null) {
                        personId = acct.getId();
                    }
                    if (acct.getIdToken() != null) {
                        acct.getIdToken();
                    }
                    if (acct.getPhotoUrl() != null) {
                        acct.getPhotoUrl();
                    }
                    if (Utils.checkConnection(registerView.getConnectivityManager())) {

                        // All three of name, id and email must be non-blank, or the user is sent
                        // back to normal sign-up.
                        if (personName != null && personName.trim().length() > 0 && personId != null && personId.trim().length() > 0 && personEmail != null && personEmail.trim().length() > 0) {
                            // By position, the request's email id is personEmail and its access
                            // token is personId, with social type "goog"; the reply goes to
                            // onSuccessfullySignIn.
                            RegisterRequestDTO registerRequest = getRegisterRequest(personEmail, personId, personName, "goog", "", "");
                            INewSignInModel iNewSignInModel = new NewSignInModel(this);
                            registerView.showProgressbar();
                            iNewSignInModel.getEmailId(registerRequest);

                        } else {
                            registerView.showMessage("Please use normal sign up.");
                        }

                    } else {
                        registerView.showMessage("No network connection found");
                    }

                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onFailureSignIn(CustomException message) {
        // Hides the progress bar shown before NewSignInModel.getEmailId and shows the model's
        // error text.
        registerView.dismissProgessbar();
        registerView.showMessage(message.getException());
    }

    /**
     * Asks for a mobile number and, on submit, builds the profile with it and registers. No
     * connectivity check is made before callRegisterV2, which checks for itself.
     */
    private void showFbMobileNoPopup(final String accessToken, final String socialType, final String emailId, final String name, final String picture, final String type) {
        final Activity activity = registerView.getActivity();
        final FBMobileNoRegPopup fbMobileNoRegPopup = new FBMobileNoRegPopup(activity);
        fbMobileNoRegPopup.setClickListener(new FBMobileNoRegPopup.IFbClickListener() {
            @Override
            public void onClickSubmit(String mobNo) {
                fbMobileNoRegPopup.dismiss();
                userProfileDTO = getUserBundle(accessToken, socialType, emailId, name, picture, type, mobNo);

                callRegisterV2();
            }
        });

        fbMobileNoRegPopup.show();
    }

    /**
     * Reuses the same popup class. On submit it calls the profile overload with "goog", a single
     * space as picture and "1", in place of its own socialType, picture and type arguments.
     */
    private void showGoogleMobileNoPopup(final String accessToken, final String socialType, final String emailId, final String name, final String picture, final String type) {
        final Activity activity = registerView.getActivity();
        final FBMobileNoRegPopup fbMobileNoRegPopup = new FBMobileNoRegPopup(activity);
        fbMobileNoRegPopup.setClickListener(new FBMobileNoRegPopup.IFbClickListener() {
            @Override
            public void onClickSubmit(String mobNo) {
                fbMobileNoRegPopup.dismiss();


                if (Utils.checkConnection(registerView.getConnectivityManager())) {

                    registerView.showProgressbar();

                    // The progress bar shown above is dismissed in that overload's success or
                    // failure callback.
                    getUserProfile(accessToken, "goog", emailId, name, " ", "1", mobNo);
                } else {
                    registerView.showMessage("No network connection found");
                }
            }
        });

        fbMobileNoRegPopup.show();
    }

    @Override
    public void showReadAutoOtpPopup(final String editMate, final NewSignInFlowUserProfileDTO newSignInFlowUserProfileDTOresponse) {
        Activity activity = registerView.getActivity();
        ReadAutoOtpListener readAutoOtpListener = new ReadAutoOtpListener() {
            @Override
            public void onClickDone(String requestJson, int size) {
                if (Utils.checkConnection(registerView.getConnectivityManager())) {
                    registerView.showProgressbar();
                    new ReadAutoOtpModel().getReadAutoMobileDetails(requestJson, new OnReadAutoOtpModelListener() {
                        @Override
                        public Context getContext() {
                            return registerView.getActivity();
                        }

                        @Override
                        public void onSuccessfulReadMobileNoAPI(VerifyMobileNoResponseDTO verifyMobileNoResponseDTO) {
                            registerView.dismissProgessbar();
                            if (verifyMobileNoResponseDTO != null && verifyMobileNoResponseDTO.isSuccess()) {
                                // Success needs three checks: the outer isSuccess, a message equal
                                // to "Success" ignoring case, and then a successful data block. A
                                // failed data block shows its own message after "Failure ".
                                if (verifyMobileNoResponseDTO.getMessage().equalsIgnoreCase("Success")) {

                                    if (verifyMobileNoResponseDTO.getData() != null && verifyMobileNoResponseDTO.getData().isSuccess()) {
                                        newSignInReadAutoOtpPopup.editableOtp();
                                    } else {
                                        if (verifyMobileNoResponseDTO.getData() != null) {
                                            registerView.showMessage("Failure " + verifyMobileNoResponseDTO.getData().getMessage());
                                        } else {
                                            registerView.showMessage("Failure");
                                        }
                                    }

                                } else {
                                    registerView.showMessage("Failure");
                                }
                            } else {
                                registerView.showMessage("Failure");
                            }

                        }

                        @Override
                        public void onFailureAPI(CustomException customException) {
                            registerView.dismissProgessbar();
                            registerView.showMessage("error " + customException.getException());

                        }

                        @Override
                        public void onSuccessfulReadOtpAPI(VerifyMobileNoResponseDTO verifyMobileNoResponseDTO) {
                        }
                    });

                } else {
                    registerView.showMessage("No network connection found");
                }
            }

            @Override
            public void onClickSubmitOtp(final String requestjsonOtp, final String otpvalue) {
                if (Utils.checkConnection(registerView.getConnectivityManager())) {
                    registerView.showProgressbar();
                    new ReadAutoOtpModel().getReadAutoOtpDetails(requestjsonOtp, otpvalue, new OnReadAutoOtpModelListener() {
                        @Override
                        public Context getContext() {
                            return registerView.getActivity();
                        }

                        @Override
                        public void onSuccessfulReadOtpAPI(VerifyMobileNoResponseDTO verifyMobileNoResponseDTO) {
                            registerView.dismissProgessbar();
                            TicketGoose ticketGoose = TicketGoose.getTicketGoose();
                            // A full success requires a non-null DTO, isSuccess and the message
                            // "Success" ignoring case; the data block is then checked on its own.
                            if (verifyMobileNoResponseDTO != null && verifyMobileNoResponseDTO.isSuccess()
                                    && verifyMobileNoResponseDTO.getMessage().equalsIgnoreCase("Success")) {

                                if (verifyMobileNoResponseDTO.getData() != null) {

                                    if (verifyMobileNoResponseDTO.getData().isSuccess()) {
                                        // The popup is told the result first. Then the verified
                                        // flag from the nested data and "mobile present" are
                                        // stored on the singleton before the profile is rebuilt.
                                        newSignInReadAutoOtpPopup.otpVerifiedOrNot(verifyMobileNoResponseDTO);
                                        ticketGoose.setMobileNoVerify(verifyMobileNoResponseDTO.getData().getData().getVerifiedFlag());
                                        ticketGoose.setMobileNumberPresentOrNot(true);

                                        // The profile comes from the original sign-in response
                                        // captured by this closure. requestjsonOtp is passed as
                                        // the mobile argument.
                                        userProfileDTO = getUserBundle(newSignInFlowUserProfileDTOresponse.getAccessToken(), newSignInFlowUserProfileDTOresponse.getSocialType(),
                                                newSignInFlowUserProfileDTOresponse.getEmailId(), newSignInFlowUserProfileDTOresponse.getName(), newSignInFlowUserProfileDTOresponse.getPictureUrl(),
                                                newSignInFlowUserProfileDTOresponse.getType(), requestjsonOtp);
                                        if (userProfileDTO != null) {
                                            onSuccessfulRegistration();
                                        } else {
                                            registerView.showMessage(verifyMobileNoResponseDTO.getMessage());
                                        }
                                    } else {
                                        registerView.showMessage(verifyMobileNoResponseDTO.getData().getMessage());
                                    }

                                } else {
                                    registerView.showMessage(verifyMobileNoResponseDTO.getMessage());
                                }

                            } else if (verifyMobileNoResponseDTO != null && verifyMobileNoResponseDTO.getData() != null && !verifyMobileNoResponseDTO.getData().isSuccess()) {
                                newSignInReadAutoOtpPopup.otpVerifiedOrNot(verifyMobileNoResponseDTO);
                            } else {
                                registerView.showMessage("Please try later!");
                            }

                        }

                        @Override
                        public void onFailureAPI(CustomException customException) {
                            registerView.dismissProgessbar();
                            // Uses getMessage here, whereas onClickDone's failure path uses
                            // getException with an "error " prefix.
                            registerView.showMessage(customException.getMessage());

                        }

                        @Override
                        public void onSuccessfulReadMobileNoAPI(VerifyMobileNoResponseDTO verifyMobileNoResponseDTO) {

                        }
                    });

                }
            }

            @Override
            public void onClickSkip() {
                // Guarded because the field may be null. The keyboard is hidden before dismissing,
                // and the user is reminded to verify the mobile number.
                if (newSignInReadAutoOtpPopup != null) {
                    hidekeyboard();
                    newSignInReadAutoOtpPopup.dismiss();
                    registerView.showMessage("Please verify your mobile no");
                }
            }

        };
        // A new popup each time; the listener is set before show so no click can reach a popup
        // without a listener.
        newSignInReadAutoOtpPopup = new NewSignInReadAutoOtpPopup(activity, editMate);
        newSignInReadAutoOtpPopup.setReadAutoOtpListener(readAutoOtpListener);
        newSignInReadAutoOtpPopup.show();
    }

    @Override
    public void OnNewSignInFlow(String emailId) {

        // The email must be non-blank and pass Utils.isValidMailId before any network check.
        // Invalid input and no connection show different messages.
        if (emailId != null && emailId.trim().length() > 0 && Utils.isValidMailId(emailId)) {
            if (Utils.checkConnection(registerView.getConnectivityManager())) {
                // The email goes in first, so it becomes the request's email id; social type "mob"
                // and the other fields empty. The reply goes to onSuccessfullySignIn.
                RegisterRequestDTO registerRequest = getRegisterRequest(emailId, "", "", "mob", "", "");
                INewSignInModel newSignInModel = new NewSignInModel(this);
                registerView.showProgressbar();
                newSignInModel.getEmailId(registerRequest);
            } else {
                registerView.showMessage("Network Error");
            }
        } else {
            registerView.showMessage("Please enter valid email Id");
        }
    }

    private void hidekeyboard() {
        Utils.hideKeyboard(registerView.getActivity());
    }

    /**
     * Submit verifies the code; skip dismisses the popup and registers without a promo. Both paths
     * depend on userProfileDTO already being set.
     */
    private void showPromoCodePopup(String accessToken, String socialType, String emailId, String name, String picture, String type, String mobNo) {
        final Activity activity = registerView.getActivity();
        promoCodePopup = new PromoCodePopup(activity);
        promoCodePopup.setPromoCodeCallBackListener(new PromoCodeCallBackListener() {
            @Override
            public void submitPromCode(String promCode) {
                if (Utils.checkConnection(registerView.getConnectivityManager())) {
                    registerView.showProgressbar();
                    // RegisterPresenter.this is needed because a plain this here would be the
                    // anonymous callback; the model reports back through onSuccessFullyPromo or
                    // onFailedPromoCode.
                    PromoCodeVerificationModel promoCodeVerificationModel = new PromoCodeVerificationModel(RegisterPresenter.this);
                    promoCodeVerificationModel.submitPromoCode(promCode);
                } else {
                    registerView.showMessage("No network connection found");
                }
            }

            @Override
            public void onClickSkip(String promCode) {
                promoCodePopup.dismiss();
                callRegisterV2();
            }
        });
        promoCodePopup.show();
    }

    @Override
    public void onSuccessFullyPromo(String promoCode) {
        registerView.dismissProgessbar();
        promoCodePopup.dismiss();
        // The accepted code is attached to the existing profile before registering. This throws if
        // userProfileDTO or promoCodePopup was never set.
        userProfileDTO.setPromoCode(promoCode);
        callRegisterV2();

    }

    @Override
    public void onFailedPromoCode(CustomException e) {
        // The popup is left open on failure, so the user can enter another code or skip.
        registerView.dismissProgessbar();
        registerView.showMessage(e.getException());
    }

    @Override
    public void showcaseViewSetup(View[] views) {
        Activity activity = registerView.getActivity();
        // Hint texts come from the RegisterPage string array. They are shown in the order of
        // views, and TAG names this screen to the showcase view.
        String[] textArray = activity.getResources().getStringArray(R.array.RegisterPage);
        registerView.showCaseView(views, textArray, TAG);
    }
}
