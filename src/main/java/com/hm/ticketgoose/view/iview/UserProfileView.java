/*
 * View contract for the user profile screen, used for viewing, editing and registration. The
 * presenter reads and writes the mobile number, email, name and date of birth, turns each field on
 * or off, and shows or hides toolbar actions such as edit, save, done, back, register and menu. It
 * also manages the wakeup-call choice, a promo code, and a profile image picked through an image
 * request.
 */
package com.hm.ticketgoose.view.iview;

import android.graphics.Bitmap;
import android.net.Uri;

import com.hm.ticketgoose.model.apilistener.IPopupAlertListener;

public interface UserProfileView extends IView {

    boolean askRuntimePermission();

    /**
     * RESULT_LOAD_IMAGE is the request code for the pick result, and pictureUri is the target Uri
     * for the image.
     */
    void pickImage(int RESULT_LOAD_IMAGE, Uri pictureUri);

    void navigateToHome(int flags);

    void goBack();

    String getMobileNumber();

    String getEmailId();

    String getName();

    String getDob();

    void setMobileNumber(String setMobileNumber);

    void setEmailId(String setEmailId);

    void setName(String setName);

    void setDob(String setDob);

    /**
     * Opens the wakeup list with the given entries and current choice; the two int arguments give
     * vertical positions for the popup.
     */
    void showWakeupList(IPopupAlertListener iPopupAlertListener, String[] sp, String sleeptime, int sWakupTop, int lWakupTop);

    void setSaveEnabled(boolean b);

    void setDobEnabled(boolean b);

    void setNameEnabled(boolean b);

    void setEmailIdEnabled(boolean b);

    void setMobileNumberEnabled(boolean b);

    void setWakeUpEnabled(Boolean b);

    void setWakeupCallDistance(String distance);

    /**
     * The show and hide methods switch toolbar actions one by one, so the presenter sets each
     * visible set in full for every mode.
     */
    void hideEdit();

    void showSave();

    void setDoneEnabled(boolean b);

    void showBack();

    void showEdit();

    void hideMenu();

    void showDone();

    void clickInfo();

    void showPromoCodeEditText(String text);

    void setPromocodeEnable(boolean b);


    void setRegisterEnabled(boolean b);

    void showRegister();

    void hideRegister();

    void hideSave();

    void hideDone();

    void hideBack();

    void showMenu();

    void setUserImageEnabled(boolean b);

    void setResultOk();



    /**
     * The flag picks the promo info image variant.
     */
    void setPromoCodeImg(boolean promo_info_single_line);

    String getPromoCode();

    void setProfileImage(Bitmap userBitamp);

}
