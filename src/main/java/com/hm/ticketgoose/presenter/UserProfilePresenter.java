/*
 * Runs a user profile screen in three modes (new registration, re-registration after reinstall,
 * and view/edit of an existing profile), sitting between a UserProfileView and the profile,
 * promo-code and email-check models. onCreateUserProfile reads the mode and incoming profile from
 * the Bundle, then sets which buttons show and whether fields can be edited. Field-change
 * callbacks fill the validatedData map, which enables or disables the Register or Save button. On
 * submit, callRegisterV2 builds a request from that map and calls the model. The model answers
 * through the OnUserProfileListener callbacks, which first upload any image held in the database
 * and only then show success. Success stores the profile and wake-up distance in the TicketGoose
 * singleton.
 */
package com.hm.ticketgoose.presenter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.widget.DatePicker;

import com.hm.support.ImageUtils;
import com.hm.support.Logger;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.CheckEmailModel;
import com.hm.ticketgoose.model.PromoCodeVerificationModel;
import com.hm.ticketgoose.model.UserProfileModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.apilistener.IPopupAlertListener;
import com.hm.ticketgoose.model.apilistener.OnUserProfileListener;
import com.hm.ticketgoose.model.db.DBHelper;
import com.hm.ticketgoose.model.dto.request_dto.CheckEmailRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.RegisterRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.SpinnerDTO;
import com.hm.ticketgoose.model.dto.response_dto.UserProfileDTO;
import com.hm.ticketgoose.model.imodel.IUserProfileModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.IUserProfilePresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.utils.Validation;
import com.hm.ticketgoose.view.iview.UserProfileView;
import com.hm.ticketgoose.view.widgets.IPromoCodeAPiListener;
import com.hm.ticketgoose.view.widgets.PromoCodeCallBackListener;
import com.hm.ticketgoose.view.widgets.PromoCodePopup;
import com.mobileapptracker.MobileAppTracker;

import in.netcore.smartechfcm.LifecycleTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements several listener interfaces, so this one object receives callbacks from the profile
 * model, the promo-code model and the wake-up distance list.
 */
public class UserProfilePresenter implements Constants, IPopupAlertListener, OnUserProfileListener, IUserProfilePresenter, IPromoCodeAPiListener {
    /**
     * Joined with APP_THUMBNAIL_PATH_SD_CARD under the external storage root, giving
     * <root>/TicketGoose/images; the trailing slash here is the only separator between the two
     * parts.
     */
    public static final String APP_PATH_SD_CARD = "/TicketGoose/";
    public static final String APP_THUMBNAIL_PATH_SD_CARD = "images";
    /**
     * Fixed name, so each save overwrites the previous profile image file in that folder.
     */
    public static final String IMAGE_FILE_NAME = "profile.png";
    /**
     * Passed to navigateToHome on every success branch that leaves this screen.
     */
    private static final int HOME_REQUEST_CODE = 56;
    /**
     * Request id handed to showWakeupList; onSelectedListener does not check it.
     */
    private static final int WAKEUP_CALL = 34;
    /**
     * Mode values are read from the Bundle key "userProfileMode"; showSuccess treats any mode
     * other than REGISTER_MODE and REINSTALL_USER like this one.
     */
    public static final int GET_PROFILE_MODE = 1;
    public static final int REGISTER_MODE = 0;
    public static final int REINSTALL_USER = 2;
    /**
     * Keys into validatedData; each is present only while its field holds a valid value.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_EMAIL = "emailId";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_DOB = "dob";
    /**
     * Sent as the request type by register and reinstall submits; edit requests carry no type.
     */
    private static final String TYPE_1 = "1";
    private static final String TYPE_2 = "2";
    /**
     * Youngest allowed age in years, used as the latest selectable birth date in onClickDob.
     */
    private static final int MAX_AGE = 20;
    /**
     * Replaced on each onPromoCodePopUp call, and must be set before onSuccessFullyPromo runs
     * because that callback dismisses it.
     */
    PromoCodePopup promoCodePopup;
    /**
     * Stored distances below this are reset to 1 in fillUserProfile.
     */
    private static final int MIN_WAKEUP_DISTANCE = 1; // KMS
    /**
     * Number of non-DOB entries (name, email, mobile) that validatedData must hold before submit
     * is enabled.
     */
    private int maxValidateCount = 3;
    private UserProfileView userProfileView;
    /**
     * Built with this presenter as its listener, so its results arrive in the onSuccessful... and
     * on...Failed methods below.
     */
    private IUserProfileModel userProfileModle;
    private DatePickerDialog datePickerDialog;
    /**
     * Replaced by a new DTO on every submit, and read again by the success callbacks and trackers.
     */
    private UserProfileDTO userProfileDTO;
    /**
     * Target file for a camera capture; onGetResults reads the photo back from this path.
     */
    private Uri cameraFileUri;
    /**
     * Picked bitmap, written to the database only when isImageChanged runs after a successful
     * save.
     */
    private Bitmap newImage;
    /**
     * Distance in km chosen on screen; written to TicketGoose only in showSuccess or by the
     * minimum reset in fillUserProfile.
     */
    private int selectedWakeDistance, userProfileMode;

    /**
     * Set when the Bundle merely contains "v1User", whatever its value; it hides Back in register
     * mode and sends profile-mode success to the home screen.
     */
    private boolean v1User = false;
    private static final int PICK_IMAGE_REQUEST_CODE = 96;
    /**
     * Holds only values that passed their field check; invalid input removes the entry, so
     * getValidationStack returns null for it.
     */
    private Map<String, String> validatedData;
    private String type;

    public UserProfilePresenter(UserProfileView view) {
        userProfileView = view;
        userProfileModle = new UserProfileModel(this);
        validatedData = new HashMap<>();
    }

    @Override
    public void onCreateUserProfile(Bundle bundle) {
        // Only the presence of the key matters.
        if (bundle.containsKey("v1User")) {
            v1User = true;
        }

        // May be null; fillUserProfile copes with that, but the submit paths read the access token
        // and social type from it, so registration needs a profile here.
        userProfileDTO = (UserProfileDTO) bundle.getSerializable("userProfile");
        // Bundle.getInt returns 0 when the key is missing, which selects REGISTER_MODE.
        userProfileMode = bundle.getInt("userProfileMode");
        switch (userProfileMode) {
            case GET_PROFILE_MODE:
                userProfileView.showMenu();
                userProfileView.hideBack();
                showGetProfileMode();
                break;
            case REGISTER_MODE:
                // If V1 only New User
                if (!v1User) {
                    userProfileView.showBack();
                }
                userProfileView.hideMenu();
                type = TYPE_1;
                showRegisterMode();
                break;
            // Unlike REGISTER_MODE, Back is shown even for v1 users.
            case REINSTALL_USER:
                userProfileView.showBack();
                userProfileView.hideMenu();
                type = TYPE_1;
                showRegisterMode();
        }
    }

    /**
     * Editable form with only Register visible.
     */
    private void showRegisterMode() {
        userProfileView.showRegister();
        userProfileView.hideSave();
        userProfileView.hideEdit();
        fillUserProfile();
        setFieldsEnabled(true);
    }

    /**
     * Copies the profile into the view, using an empty string for a null profile or a null field.
     */
    private void fillUserProfile() {
        String name = "";
        if (userProfileDTO != null) {
            name = Utils.ifNullEmpty(userProfileDTO.getName());
        }
        userProfileView.setName(name);

        String emailId = "";
        if (userProfileDTO != null) {
            emailId = Utils.ifNullEmpty(userProfileDTO.getEmailId());
        }
        userProfileView.setEmailId(emailId);

        // setFieldsEnabled never touches the email field, so once locked here it stays locked
        // across mode switches.
        if (!emailId.isEmpty()) {
            userProfileView.setEmailIdEnabled(false);
        }

        String mobile = "";
        if (userProfileDTO != null) {
            mobile = Utils.ifNullEmpty(userProfileDTO.getMobile());
        }
        userProfileView.setMobileNumber(mobile);

        /**Show the user's promo code, else the app-wide one, else the promo code image*/

        TicketGoose ticketGoose = TicketGoose.getTicketGoose();
        String promo_code = "";
        if (userProfileDTO != null) {
            promo_code = Utils.ifNullEmpty(userProfileDTO.getPromoCode());
        }
        if (!promo_code.isEmpty()) {
            userProfileView.showPromoCodeEditText(promo_code);
        } else {
            if (ticketGoose.getPromoCode() != null && ticketGoose.getPromoCode().length() > 0) {
                userProfileView.showPromoCodeEditText(ticketGoose.getPromoCode());
            } else {
                userProfileView.setPromoCodeImg(true);
            }

        }
        // For example, a stored 0 becomes 1 and is written back at once.
        selectedWakeDistance = ticketGoose.getWakeupCallDistance();
        if (selectedWakeDistance < MIN_WAKEUP_DISTANCE) {
            selectedWakeDistance = 1;
            ticketGoose.setWakeupCallDistance(selectedWakeDistance);
        }

        // The "N km" format is what onSelectedListener strips back to a number.
        userProfileView.setWakeupCallDistance(selectedWakeDistance + " km");

        // The cached image is shown only when the profile has a non-null image URL; the bytes come
        // from the database, not from that URL.
        if (userProfileDTO != null && userProfileDTO.getImageUrl() != null) {
            byte[] imageData = DBHelper.getUserProfileImage(getContext());
            if (imageData != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                userProfileView.setProfileImage(ImageUtils.getInstance().toCircle(bitmap, Color.GRAY));
            }
        }

    }

    /**
     * Email is left out on purpose; its state is decided only in fillUserProfile.
     */
    private void setFieldsEnabled(boolean enabled) {
        userProfileView.setUserImageEnabled(enabled);
        userProfileView.setNameEnabled(enabled);
        userProfileView.setMobileNumberEnabled(enabled);
        userProfileView.setWakeUpEnabled(enabled);
        userProfileView.setPromocodeEnable(enabled);
    }

    /**
     * Read-only view with Edit visible and all listed fields disabled.
     */
    private void showGetProfileMode() {
        userProfileView.showEdit();
        userProfileView.hideRegister();
        userProfileView.hideSave();
        fillUserProfile();
        setFieldsEnabled(false);
    }

    /**
     * When isImageChanged starts an upload, success is shown later from onSuccessfulProfileImage;
     * the tracker events below run at once either way.
     */
    @Override
    public void onSuccessfulRegistration() {
        if (!isImageChanged()) {
            showSuccess();
        }
        MobileAppTracker mobileApptracker = MobileAppTracker.getInstance();
        if (mobileApptracker != null) {

            // Uses the DTO built in callRegisterV2, so these are the values just submitted.
            mobileApptracker.setUserEmail(userProfileDTO.getEmailId());
            mobileApptracker.setUserName(userProfileDTO.getName());
            // The email doubles as the tracker's user id.
            mobileApptracker.setUserId(userProfileDTO.getEmailId());
            /**
             * adding event to mobileAppTracker
             */
            mobileApptracker.measureEvent("registration");
        }

        /** Sending events to Smartech */
        JSONObject userInfoData = new JSONObject();

        // A JSONException is swallowed, so the payload may lack a field but the events are still
        // sent.
        try {
            userInfoData.put("useremail", userProfileDTO.getEmailId());
            userInfoData.put("username", userProfileDTO.getName());
        } catch (JSONException e) {

        }
        // Identity is set before the app-open and event calls so they are tied to this email.
        LifecycleTracker.setUserIdentity(userProfileView.getActivity(), userProfileDTO.getEmailId());
        LifecycleTracker.onAppOpen(userProfileView.getActivity());
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("payload", userInfoData);
            // The user fields are nested under "payload" and sent as a "Signup" event.
            LifecycleTracker.trackNotificationClick(userProfileView.getActivity(), "Signup", jsonObject.toString());

        } catch (Exception e) {

        }


        // The outer catch keeps any tracker failure from reaching the model that invoked this
        // callback.
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("EMAIL", userProfileDTO.getEmailId());
                jsonObject.put("NAME", userProfileDTO.getName());
                jsonObject.put("MOBILE", userProfileDTO.getMobile());
            } catch (JSONException e) {

            }

            LifecycleTracker.trackEvent(userProfileView.getActivity(), jsonObject);
        } catch (Exception e) {

        }


    }

    @Override
    public void onSuccessfulEditProfile() {
        if (!isImageChanged()) {
            showSuccess();
        }
        if (userProfileDTO != null) {

        }
    }

    /**
     * Has side effects: saves newImage to the database and starts an upload. Returns true whenever
     * the database holds any image, including one saved earlier, so showSuccess then waits for the
     * upload result.
     */
    private boolean isImageChanged() {

        if (newImage != null) {
            DBHelper.insertUserProfileImage(getContext(), newImage);
        }
        byte[] imageData = DBHelper.getUserProfileImage(userProfileView.getActivity());
        if (imageData != null) {
            // The progress bar stays up until onSuccessfulProfileImage or onProfileImageFailed
            // dismisses it.
            userProfileView.showProgressbar();
            String finalPath = saveImageToExternalStorage(imageData);
            userProfileModle.uploadProfileImage(finalPath);
            return true;
        }
        return false;
    }

    /**
     * The returned URL is stored on the profile before showSuccess saves it to TicketGoose.
     */
    @Override
    public void onSuccessfulProfileImage(String url) {
        userProfileDTO.setImageUrl(url);
        showSuccess();
    }

    /**
     * Persists the profile and wake-up distance first, then chooses a message and destination by
     * mode.
     */
    private void showSuccess() {
        TicketGoose ticketGoose = TicketGoose.getTicketGoose();
        ticketGoose.setUserData(userProfileDTO);
        ticketGoose.setWakeupCallDistance(selectedWakeDistance);
        userProfileView.setResultOk();
        userProfileView.dismissProgessbar();
        if (userProfileMode == REGISTER_MODE) {
            userProfileView.showMessage("You have registered successfully.");
            userProfileView.navigateToHome(HOME_REQUEST_CODE);
        } else if (REINSTALL_USER == userProfileMode) {
            userProfileView.showMessage("Your profile has been updated successfully.");
            userProfileView.navigateToHome(HOME_REQUEST_CODE);
        } else {
            userProfileView.showMessage("Your profile has been updated successfully.");
            // v1 users also get their social type saved as the provider and leave for the home
            // screen.
            if (v1User) {
                ticketGoose.setProvider(userProfileDTO.getSocialType());
                userProfileView.navigateToHome(HOME_REQUEST_CODE);
            } else {
                // Other profile-mode users stay on this screen, back in read-only mode.
                showGetProfileMode();
            }
        }
    }

    @Override
    public void onRegistrationFailed(CustomException exception) {
        // Any failure code other than 1442 also closes the screen.
        userProfileView.dismissProgessbar();
        if (1442 == exception.getCode()) {
            /**
             * if device is already registered user
             * don't dismiss activity, just alter the user that user is already registered
             */
            userProfileView.showMessage(exception.getException());
        } else {
            /**
             * if any other issue, then dismiss the activity
             */
            userProfileView.showMessage(exception.getException());
            userProfileView.goBack();
        }

    }

    @Override
    public void onEditProfileFailed(CustomException exception) {
        userProfileView.dismissProgessbar();
        userProfileView.showMessage(exception.getException());
    }

    /**
     * After a successful registration or edit this means showSuccess is never reached, so
     * TicketGoose is not updated and the screen stays open.
     */
    @Override
    public void onProfileImageFailed(CustomException exception) {
        userProfileView.dismissProgessbar();
        userProfileView.showMessage(exception.getException());
    }

    /**
     * The view's activity serves as context for database and permission calls.
     */
    @Override
    public Context getContext() {
        return userProfileView.getActivity();
    }

    @Override
    public ConnectivityManager getConnectivityManager() {
        return userProfileView.getConnectivityManager();
    }

    @Override
    public void onSuccessFullyPromo(String code) {
        // Puts the verified code into the form and closes the popup opened by onPromoCodePopUp.
        userProfileView.dismissProgessbar();
        promoCodePopup.dismiss();
        userProfileView.showPromoCodeEditText(code);
    }

    @Override
    public void onFailedPromoCode(CustomException exception) {
        userProfileView.dismissProgessbar();
        // Shows the same message whatever the exception holds.
        userProfileView.showMessage("invalid promo code");
    }

    @Override
    public void onClickDone() {
        callRegisterV2();
    }

    /**
     * Missing fields come through getValidationStack as null; an unset date of birth, for example,
     * is sent as null. Register and reinstall requests carry type, edit requests do not.
     */
    private void callRegisterV2() {
        if (Utils.checkConnection(userProfileView.getConnectivityManager())) {
            userProfileView.showProgressbar();
            if (userProfileMode == REGISTER_MODE || REINSTALL_USER == userProfileMode) {
                RegisterRequestDTO requestDTO = new RegisterRequestDTO(getValidationStack(KEY_EMAIL),
                        userProfileDTO.getAccessToken(), getValidationStack(KEY_NAME), getValidationStack(KEY_DOB), userProfileDTO
                        .getSocialType(), getValidationStack(KEY_MOBILE), type, userProfileView.getPromoCode());
                // userProfileDTO is replaced before the server answers, keeping only the old image
                // URL, so the success callbacks see the submitted values.
                userProfileDTO = new UserProfileDTO(requestDTO.getEmailId(), requestDTO.getAccessToken(), requestDTO
                        .getName(), requestDTO.getDob(), requestDTO.getSocialType(), requestDTO.getMobile(), userProfileDTO
                        .getImageUrl(), requestDTO.getType(), userProfileView.getPromoCode());
                userProfileModle.registerUserProfile(requestDTO);
            } else {
                RegisterRequestDTO requestDTO = new RegisterRequestDTO(getValidationStack(KEY_EMAIL),
                        userProfileDTO.getAccessToken(), getValidationStack(KEY_NAME), getValidationStack(KEY_DOB), userProfileDTO
                        .getSocialType(), getValidationStack(KEY_MOBILE), userProfileView.getPromoCode());
                userProfileDTO = new UserProfileDTO(requestDTO.getEmailId(), requestDTO.getAccessToken(), requestDTO.getName(),
                        requestDTO.getDob(), requestDTO.getSocialType(), requestDTO.getMobile(), userProfileDTO.getImageUrl(), userProfileView.getPromoCode());
                userProfileModle.editUserProfile(requestDTO);
            }
        } else {
            userProfileView.showMessage("No network connection found");
        }
    }

    @Override
    public void onClickEdit() {
        showEditMode();
    }

    /**
     * Editable form with only Save visible; email stays locked if fillUserProfile found one.
     */
    private void showEditMode() {
        userProfileView.showSave();
        userProfileView.hideRegister();
        userProfileView.hideEdit();
        fillUserProfile();
        setFieldsEnabled(true);
    }

    @Override
    public void onClickUserImage() {
        // A new unique file is chosen on each click, and the result comes back to onGetResults
        // with PICK_IMAGE_REQUEST_CODE.
        cameraFileUri = Uri.fromFile(new File(Utils.getUniqueFileName()));
        userProfileView.pickImage(PICK_IMAGE_REQUEST_CODE, cameraFileUri);
    }

    @Override
    public void SDKPermissions() {
        userProfileView.askRuntimePermission();
    }

    /**
     * True only when the named permission is granted for the view's activity.
     */
    public boolean checkPermission() {
        return ContextCompat.checkSelfPermission(getContext(), "readContact") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens the picker at the current date of birth, or at today when none is set, with the range
     * limited by age.
     */
    @Override
    public void onClickDob() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String dob = userProfileView.getDob();
        int selectedYear;
        // Expects dd/MM/yyyy: index 0 is the day, 1 the month and 2 the year, and month 12 becomes
        // 11 because Calendar months start at 0.
        if (dob != null && dob.length() > 0) {
            String[] values = dob.split("/");
            selectedYear = Integer.parseInt(values[2]);
            month = Integer.parseInt(values[1]) - 1;
            day = Integer.parseInt(values[0]);
        } else {
            selectedYear = year;
        }

        datePickerDialog = new DatePickerDialog(userProfileView.getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // monthOfYear is already zero-based, matching Calendar.set.
                calendar.set(year, monthOfYear, dayOfMonth);
                String dob = Utils.getDateStringFromMS(calendar.getTimeInMillis(), "dd/MM/yyyy");
                userProfileView.setDob(dob);
                // A dd/MM/yyyy string has the 10 characters that onDobChanged needs before it
                // stores the value.
                onDobChanged(dob);
            }
        }, selectedYear, month, day);

        // calendar still holds today's month and day, so the limits below keep those and change
        // only the year.
        DatePicker datePicker = datePickerDialog.getDatePicker();
        // Limits are counted from the current year
        calendar.set(Calendar.YEAR, (year - 99));
        // If the current year is Y, the earliest choice is this same day in year Y-99.
        datePicker.setMinDate(calendar.getTimeInMillis());
        // Maximum find exactly 20 years
        calendar.set(Calendar.YEAR, (year - MAX_AGE));
        // The latest choice is this same day in year Y-MAX_AGE, so a chosen birth date means an
        // age of at least 20.
        datePicker.setMaxDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    @Override
    public void onClickWakeup() {
        // Builds the labels "1 km" to "10 km"; index i holds distance i+1.
        String[] wakeUps = new String[10];
        for (int i = 0; i < 10; i++) {
            wakeUps[i] = (i + 1) + " km";
        }
        // Preselects from the saved TicketGoose distance, so a stored 3 selects index 2; an
        // unsaved on-screen choice is not reflected.
        int selectedIndex = TicketGoose.getTicketGoose().getWakeupCallDistance() - 1;
        userProfileView.showWakeupList(this, wakeUps, "Select WakeUp Distance", selectedIndex, WAKEUP_CALL);
    }

    @Override
    public void onGetResults(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so cancelled picks and other request codes are ignored.
        if (-1 == resultCode && PICK_IMAGE_REQUEST_CODE == requestCode) {

            Bitmap bitmap;
            // A camera capture gives no data or the capture action, and the photo is then read
            // from cameraFileUri; otherwise the gallery path is resolved from the intent.
            if (data == null || MediaStore.ACTION_IMAGE_CAPTURE.equals(data.getAction())) {
                bitmap = ImageUtils.getInstance().loadBitmap(cameraFileUri.getPath());
            } else {
                String imagePath = Utils.getGalleryUri(userProfileView.getActivity(), data);
                if (imagePath == null) {
                    bitmap = null;
                } else {
                    bitmap = ImageUtils.getInstance().loadBitmap(imagePath);
                }
            }

            if (bitmap != null) {
                // Clearing the URL and keeping the bitmap defers storage until isImageChanged runs
                // after a successful save.
                userProfileDTO.setImageUrl("");
                newImage = bitmap;
                userProfileView.setProfileImage(ImageUtils.getInstance().toCircle(bitmap, Color.GRAY, 100.0F));

            } else {
                // Shown when no gallery path could be resolved or the bitmap could not be loaded.
                userProfileView.showMessage("Failure! Retry.");
            }
        }
    }

    @Override
    public void onClickInfo() {
        userProfileView.clickInfo();
    }

    /**
     * Refills the fields from userProfileDTO, so unsaved text is replaced; newImage and
     * validatedData are not reset.
     */
    @Override
    public void onClickCancel() {
        showGetProfileMode();
    }

    /**
     * Each call builds a new popup; a submitted code is checked by PromoCodeVerificationModel with
     * this presenter as listener, so the result arrives in onSuccessFullyPromo or
     * onFailedPromoCode.
     */
    @Override
    public void onPromoCodePopUp() {
        Activity activity = userProfileView.getActivity();
        promoCodePopup = new PromoCodePopup(activity);
        promoCodePopup.setPromoCodeCallBackListener(new PromoCodeCallBackListener() {
            @Override
            public void submitPromCode(String promoCode) {
                if (Utils.checkConnection(userProfileView.getConnectivityManager())) {
                    userProfileView.showProgressbar();
                    PromoCodeVerificationModel promCode = new PromoCodeVerificationModel(UserProfilePresenter.this);
                    promCode.submitPromoCode(promoCode);
                } else {
                    userProfileView.showMessage("No network connection found");
                }
            }

            @Override
            public void onClickSkip(String promoCode) {
                // Skipping only closes the popup; the form's promo code is unchanged.
                promoCodePopup.dismiss();
            }
        });
        promoCodePopup.show();
    }

    @Override
    public void onSelectedListener(SpinnerDTO spinnerDTO, int requestId, int resultCode) {
        // Shows the label as chosen and keeps its number, so "7 km" gives 7.
        String value = spinnerDTO.getValue();
        userProfileView.setWakeupCallDistance(value);
        selectedWakeDistance = Integer.parseInt(value.replace(" km", ""));
    }

    private void canEnableSearch() {
        // Register or Save is enabled only when maxValidateCount (3) entries other than the
        // date of birth are held, that is name, email and mobile. The date of birth is not counted.
        boolean stackFullFlags = (maxValidateCount == validatedData.size() - (validatedData.containsKey(KEY_DOB) ? 1 : 0));
        // Register and reinstall screens gate the Register button; profile screens gate Save.
        if (userProfileMode == REGISTER_MODE || REINSTALL_USER == userProfileMode) {
            userProfileView.setRegisterEnabled(stackFullFlags);
        } else {
            userProfileView.setSaveEnabled(stackFullFlags);
        }
    }

    /**
     * Every add or remove re-evaluates the submit button at once.
     */
    private void addToValidationStack(String key, String value) {
        validatedData.put(key, value);
        canEnableSearch();
    }

    private void removeFromValidationStack(String key) {
        if (validatedData.containsKey(key)) {
            validatedData.remove(key);
        }
        canEnableSearch();
    }

    /**
     * Returns null for an absent key, and that null goes into the request as is.
     */
    private String getValidationStack(String key) {
        if (validatedData.containsKey(key)) {
            return validatedData.get(key);
        }
        return null;
    }

    @Override
    public void onMobileNumberChanged(String mobile) {
        // Only the length is checked: exactly 10 characters is accepted, and 9 or 11 removes the
        // entry.
        if (10 == mobile.length()) {
            addToValidationStack(KEY_MOBILE, mobile);
        } else {
            removeFromValidationStack(KEY_MOBILE);
        }
    }

    @Override
    public void onEmailChanged(String email) {
        if (Validation.isValidMailId(email)) {
            addToValidationStack(KEY_EMAIL, email);
        } else {
            removeFromValidationStack(KEY_EMAIL);
        }
    }

    @Override
    public void onNameChanged(String name) {
        // Any non-empty name counts as valid.
        if (name.length() == 0) {
            removeFromValidationStack(KEY_NAME);
        } else {
            addToValidationStack(KEY_NAME, name);
        }
    }

    @Override
    public void onDobChanged(String dob) {
        // Only a 10-character string, such as the picker's dd/MM/yyyy output, is kept.
        if (10 == dob.length()) {
            addToValidationStack(KEY_DOB, dob);
        } else {
            removeFromValidationStack(KEY_DOB);
        }
    }

    /**
     * A successful lookup means the email already exists, so the screen shows a sign-in hint and
     * closes; a failed lookup goes on to register().
     */
    private void checkEmailId() {
        if (Utils.checkConnection(userProfileView.getConnectivityManager())) {
            userProfileView.showProgressbar();
            IAPIListener<UserProfileDTO> listener = new IAPIListener<UserProfileDTO>() {
                @Override
                public void onSuccessfulAPI(UserProfileDTO userProfileDTO) {
                    userProfileView.dismissProgessbar();
                    userProfileView.showMessage("User already registered. Please Sign In");
                    userProfileView.goBack();
                }

                @Override
                public void onFailureAPI(CustomException exception) {
                    userProfileView.dismissProgessbar();
                    register();
                }
            };
            CheckEmailModel model = new CheckEmailModel(userProfileView.getActivity(), listener);
            model.checkEmail(new CheckEmailRequestDTO(getValidationStack(KEY_EMAIL), userProfileDTO.getSocialType()));
        } else {
            userProfileView.showMessage("No network connection found");
        }
    }

    /**
     * Uploads a cached database image first when there is one; otherwise registers at once.
     */
    private void callRegisterAPI() {
        if (Utils.checkConnection(userProfileView.getConnectivityManager())) {
            userProfileView.showProgressbar();
            byte[] imageData = DBHelper.getUserProfileImage(userProfileView.getActivity());
            if (imageData == null) {
                register();
            } else {
                String finalPath = saveImageToExternalStorage(imageData);
                userProfileModle.uploadProfileImage(finalPath);
            }

        } else {
            userProfileView.showMessage("No network connection found");
        }
    }

    /**
     * Builds the request without a type and sends it only in register and reinstall modes, though
     * userProfileDTO is replaced in every mode.
     */
    private void register() {
        if (Utils.checkConnection(userProfileView.getConnectivityManager())) {
            userProfileView.showProgressbar();
            RegisterRequestDTO requestDTO = new RegisterRequestDTO(getValidationStack(KEY_EMAIL),
                    userProfileDTO.getAccessToken(), getValidationStack(KEY_NAME), getValidationStack(KEY_DOB), userProfileDTO
                    .getSocialType(), getValidationStack(KEY_MOBILE), userProfileView.getPromoCode());
            userProfileDTO = new UserProfileDTO(requestDTO.getEmailId(), requestDTO.getAccessToken(), requestDTO.getName(),
                    requestDTO.getDob(), requestDTO.getSocialType(), requestDTO.getMobile(), userProfileDTO.getImageUrl(), userProfileView.getPromoCode());

            if (userProfileMode == REGISTER_MODE || REINSTALL_USER == userProfileMode) {
                userProfileModle.registerUserProfile(requestDTO);
            }
        } else {
            userProfileView.showMessage("No network connection found");
        }
    }

    /**
     * Creates the folder if needed, overwrites profile.png with the bytes, adds a copy to the
     * MediaStore gallery and returns the file's absolute path. Any exception is logged and null is
     * returned.
     */
    public String saveImageToExternalStorage(byte[] imageData) {
        String fullPath = getProfilePath();
        try {
            File dir = new File(fullPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File imageFile = new File(fullPath, IMAGE_FILE_NAME);
            imageFile.createNewFile();
            OutputStream fos = new FileOutputStream(imageFile);
            fos.write(imageData);
            fos.close();
            MediaStore.Images.Media.insertImage(userProfileView.getActivity()
                    .getContentResolver(), imageFile.getAbsolutePath(), imageFile.getName(), imageFile.getName());
            return imageFile.getAbsolutePath();
        } catch (Exception e) {
            Logger.logWarning("saveToExternalStorage()", e.getMessage());
        }
        return null;
    }

    /**
     * Gives <external storage root>/TicketGoose/images, with no trailing slash; the file name is
     * added by the File constructor.
     */
    private String getProfilePath() {
        File file = Environment.getExternalStorageDirectory();
        return file.getAbsolutePath() + APP_PATH_SD_CARD + APP_THUMBNAIL_PATH_SD_CARD;
    }
}
