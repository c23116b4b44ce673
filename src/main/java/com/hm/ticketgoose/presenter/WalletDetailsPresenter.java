/*
 * Presents the wallet details screen, showing the balances held in the TicketGoose singleton. When
 * the stored mobile number is missing or flagged "00", it opens a popup that checks a mobile
 * number and then an OTP through ReadAutoOtpModel. After a good OTP it records the verified flag,
 * rebuilds the user profile with the new number and sends it through UserProfileModel, with this
 * presenter as the listener. If a profile image is stored in the database it is uploaded next, and
 * the profile is saved to the singleton only after that. Most network callbacks return early once
 * onDetach has cleared the view.
 */
package com.hm.ticketgoose.presenter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.ReadAutoOtpModel;
import com.hm.ticketgoose.model.UserProfileModel;
import com.hm.ticketgoose.model.apilistener.OnReadAutoOtpModelListener;
import com.hm.ticketgoose.model.apilistener.OnUserProfileListener;
import com.hm.ticketgoose.model.db.DBHelper;
import com.hm.ticketgoose.model.dto.request_dto.RegisterRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.UserProfileDTO;
import com.hm.ticketgoose.model.dto.response_dto.VerifyMobileNoResponseDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.IWalletDetailsPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.WalletDetailsView;
import com.hm.ticketgoose.view.widgets.ReadAutoOtpListener;
import com.hm.ticketgoose.view.widgets.NewSignInReadAutoOtpPopup;

public class WalletDetailsPresenter implements OnUserProfileListener, IWalletDetailsPresenter {


    /**
     * Popup from the latest showReadAutoOtpPopup call; the network callbacks reach it through this
     * field to unlock OTP entry or report the verification.
     */
    NewSignInReadAutoOtpPopup readAutoOtpPopup;
    /**
     * Profile built from the verified number in editProfileAfterMobileVerify; showSuccess saves it
     * to the singleton, after onSuccessfulProfileImage has added the uploaded image URL when an
     * image was sent.
     */
    UserProfileDTO userProfileDTO1;
    /**
     * Values read from the "walletDetails" argument; only FROM_TYPE_HOME makes the view show its
     * back control.
     */
    public static final int FROM_TYPE_HOME        = 1;
    public static final int FROM_TYPE_WALLET_MENU = 2;
    int             fromType = FROM_TYPE_HOME;
    private WalletDetailsView walletDetailsView;

    public WalletDetailsPresenter(WalletDetailsView walletDetailsView) {
        this.walletDetailsView = walletDetailsView;
    }

    /**
     * Of the fragment-host methods only replaceFragment acts, passing straight to the view; the
     * others do nothing and getCurrentFragment returns null.
     */
    @Override
    public void addFragment(int resourceId, IFragment fragment, IFragment oldFragment) {

    }

    @Override
    public IFragment getCurrentFragment(int resourceId) {
        return null;
    }

    @Override
    public void replaceFragment(int resourceId, IFragment fragment) {

        walletDetailsView.replaceFragment(resourceId, fragment);
    }

    @Override
    public void popBackStack() {

    }

    @Override
    public void setOnBackStackChangedListener(FragmentManager.OnBackStackChangedListener listener) {

    }

    @Override
    public void onCreateWalletDetails(Bundle arguments, boolean walletServiceSelected, boolean walletTransferSelected) {
        walletDetailsView.setWalletServiceSelected(walletServiceSelected);
        walletDetailsView.setWalletTransferSelected(walletTransferSelected);
        // arguments must be non-null here; getInt returns 0 for a missing key, which matches
        // neither constant, so the back control is not shown.
        fromType = arguments.getInt("walletDetails");
        if (FROM_TYPE_HOME == fromType) {
            walletDetailsView.showBack();
        }
    }

    @Override
    public void onDetach() {
        // The asynchronous callbacks below test for this null, so network replies arriving after
        // detach are dropped.
        walletDetailsView = null;
    }


    @Override
    public void onSetBalanceView() {
        TicketGoose ticketGoose = TicketGoose.getTicketGoose();
        // The actual balance and the available (cash) balance are both handed to the view.
        float balance           = ticketGoose.getActualBalance();
        float cashBalance       = ticketGoose.getAvailableBalance();
        walletDetailsView.showBalance(balance, cashBalance);
        /*
         * check whether to show read auto otp popup or not
         */
        if (!ticketGoose.isMobileNumberPresentOrNot()) {
            // No stored mobile number: the popup opens without the editable-number mode.
            walletDetailsView.showReadAutoOtpPopup("NotShowEdit");
        } else if(ticketGoose.isMobileNumberPresentOrNot() && ticketGoose.getMobileNoVerify()!=null && ticketGoose.getMobileNoVerify().equalsIgnoreCase("00")){
            // Stored number flagged "00": the popup opens in "showEdit" mode only when the popup
            // number is non-null and passes Utils.validatePhoneNumber; with any other flag no
            // popup appears.
            if(ticketGoose.getMobileNumberInPopup()!=null && Utils.validatePhoneNumber(ticketGoose.getMobileNumberInPopup())){
                walletDetailsView.showReadAutoOtpPopup("showEdit");
            }else {
                walletDetailsView.showReadAutoOtpPopup("NotShowEdit");
            }
        }
    }

    @Override
    public void showReadAutoOtpPopup(String showEdit) {
        // Each call builds a new popup and replaces readAutoOtpPopup; the listener below captures
        // showEdit to decide how to roll back state when the OTP step fails.
        Activity activity = walletDetailsView.getActivity();
        readAutoOtpPopup = new NewSignInReadAutoOtpPopup(activity,showEdit);

        readAutoOtpPopup.setReadAutoOtpListener(new ReadAutoOtpListener() {

            @Override
            public void onClickDone(String mobileNumber, int index) {

                // Step one: with a connection, the number goes to getReadAutoMobileDetails, and
                // the progress bar is dismissed in both callbacks.
                if (Utils.checkConnection(walletDetailsView.getConnectivityManager())) {
                    walletDetailsView.showProgressbar();
                    new ReadAutoOtpModel().getReadAutoMobileDetails(mobileNumber, new OnReadAutoOtpModelListener() {

                        @Override
                        public void onFailureAPI(CustomException exception) {
                            if (walletDetailsView == null) return;
                            walletDetailsView.dismissProgessbar();
                            walletDetailsView.showMessage(exception.getException());
                        }

                        @Override
                        public void onSuccessfulReadMobileNoAPI(VerifyMobileNoResponseDTO verifyMobileNoResponseDTO) {
                            if (walletDetailsView == null) return;
                            walletDetailsView.dismissProgessbar();
                            // Only a successful outer response whose message is "Success", in any
                            // case, plus a successful inner data block unlocks OTP entry; anything
                            // else just hides the progress bar without a message.
                            if(verifyMobileNoResponseDTO!=null && verifyMobileNoResponseDTO.isSuccess()&& verifyMobileNoResponseDTO.getMessage().equalsIgnoreCase("Success")){

                                if(verifyMobileNoResponseDTO.getData()!=null && verifyMobileNoResponseDTO.getData().isSuccess()){

                                    readAutoOtpPopup.editableOtp();

                                }
                            }

                        }

                        // This request reports through onSuccessfulReadMobileNoAPI, so nothing is
                        // done here.
                        @Override
                        public void onSuccessfulReadOtpAPI(VerifyMobileNoResponseDTO verifyMobileNoResponseDTO) {

                        }

                        @Override
                        public Context getContext() {
                            return walletDetailsView.getActivity();
                        }
                    });
                } else {
                    walletDetailsView.showMessage("No network connection found");
                }
            }

            @Override
            public void onClickSkip() {

                // Skipping hides the keyboard and closes the popup, then opens the verify-number
                // screen with 0 when the number is absent or flagged "00"; a verified number
                // closes without it.
                if (readAutoOtpPopup != null) {
                    hidekeyboard();
                    readAutoOtpPopup.dismiss();
                    TicketGoose ticketGoose = TicketGoose.getTicketGoose();
                    if (!ticketGoose.isMobileNumberPresentOrNot()) {

                        walletDetailsView.showVerifyYourMobileNumber(0);

                    } else if(ticketGoose.isMobileNumberPresentOrNot() && ticketGoose.getMobileNoVerify()!=null&& ticketGoose.getMobileNoVerify().equalsIgnoreCase("00")){

                        walletDetailsView.showVerifyYourMobileNumber(0);
                    }
                }
            }

            @Override
            public void onClickSubmitOtp(final String num, String otp) {


                if (Utils.checkConnection(walletDetailsView.getConnectivityManager())) {
                    walletDetailsView.showProgressbar();
                    // Step two: number and OTP go to getReadAutoOtpDetails; num is final because
                    // the success callback passes it on to editProfileAfterMobileVerify.
                    new ReadAutoOtpModel().getReadAutoOtpDetails(num,otp, new OnReadAutoOtpModelListener() {

                        @Override
                        public void onFailureAPI(CustomException exception) {
                            if (walletDetailsView == null) return;
                            walletDetailsView.dismissProgessbar();
                            TicketGoose ticketGoose = TicketGoose.getTicketGoose();
                            // State is rolled back by popup mode: in "showEdit" mode the number
                            // stays present but is marked "00"; otherwise it is marked absent.
                            // Either way the next onSetBalanceView shows the matching popup again.
                            if(showEdit!=null && showEdit.equalsIgnoreCase("showEdit")){
                                ticketGoose.setMobileNoVerify("00");
                                ticketGoose.setMobileNumberPresentOrNot(true);

                            }else {

                                ticketGoose.setMobileNumberPresentOrNot(false);
                            }
                            walletDetailsView.showMessage(exception.getException());
                        }

                        @Override
                        public void onSuccessfulReadMobileNoAPI(VerifyMobileNoResponseDTO verifyMobileNoResponseDTO) {

                        }

                        @Override
                        public void onSuccessfulReadOtpAPI(VerifyMobileNoResponseDTO verifyMobileNoResponseDTO) {

                            if (walletDetailsView == null) return;
                            walletDetailsView.dismissProgessbar();
                            TicketGoose ticketGoose = TicketGoose.getTicketGoose();
                            if (verifyMobileNoResponseDTO != null && verifyMobileNoResponseDTO.isSuccess() && verifyMobileNoResponseDTO.getMessage().equalsIgnoreCase("Success")) {

                                if (verifyMobileNoResponseDTO.getData() != null && verifyMobileNoResponseDTO.getData().isSuccess()) {
                                    // On success the popup gets the response, the verify flag is
                                    // taken from the nested data, the number is marked present,
                                    // and the profile update starts.
                                    readAutoOtpPopup.otpVerifiedOrNot(verifyMobileNoResponseDTO);
                                    ticketGoose.setMobileNoVerify(verifyMobileNoResponseDTO.getData().getData().getVerifiedFlag());
                                    ticketGoose.setMobileNumberPresentOrNot(true);

                                    editProfileAfterMobileVerify(num);
                                } else if (verifyMobileNoResponseDTO.getData() != null && !verifyMobileNoResponseDTO.getData().isSuccess()) {

                                    // A rejected OTP shows the server's message and applies the
                                    // same rollback as onFailureAPI.
                                    walletDetailsView.showMessage(verifyMobileNoResponseDTO.getData().getMessage());

                                    if(showEdit!=null && showEdit.equalsIgnoreCase("showEdit")){

                                        ticketGoose.setMobileNoVerify("00");
                                        ticketGoose.setMobileNumberPresentOrNot(true);

                                    }else {

                                        ticketGoose.setMobileNumberPresentOrNot(false);
                                    }
                                }
                            }

                        }

                        @Override
                        public Context getContext() {
                            return walletDetailsView.getActivity();
                        }
                    });
                } else {
                    walletDetailsView.showMessage("No network connection found");
                }

            }
        });

        readAutoOtpPopup.show();

    }
    private void hidekeyboard() {

        Activity activity = walletDetailsView.getActivity();
        Utils.hideKeyboard(activity);
    }
    /**
     * Copies email, name, social type, type and promo code from the stored profile and swaps in
     * the verified number. The new profile goes to userProfileDTO1, and a register request built
     * from it is sent via editUserProfile, which answers through the listener methods below.
     */
    private void editProfileAfterMobileVerify(String mobileNumber){

        TicketGoose ticketGoose = TicketGoose.getTicketGoose();
        UserProfileDTO profileDTO = ticketGoose.getUserData();
        String emailId     = profileDTO.getEmailId();
        String name = profileDTO.getName();
        String socialType = profileDTO.getSocialType();
        String type = profileDTO.getType();
        String promoCode = profileDTO.getPromoCode();
        userProfileDTO1 = Utils.getUserData(emailId, name, mobileNumber,socialType,type,promoCode);
        RegisterRequestDTO requestDTO = Utils.getRegisterRequest(userProfileDTO1.getEmailId(), userProfileDTO1.getMobile(), userProfileDTO1.getName(), userProfileDTO1.getSocialType(), userProfileDTO1.getType(), userProfileDTO1.getPromoCode());
        ConnectivityManager connectivityManager = walletDetailsView.getConnectivityManager();
        if (Utils.checkConnection(connectivityManager)) {
            walletDetailsView.showProgressbar();
            new UserProfileModel(this).editUserProfile(requestDTO);
        }
        else {
            walletDetailsView.showMessage("No network connection found");
        }
    }


    @Override
    public void onSuccessfulEditProfile() {

        // Short-circuit matters here. With no view, isImageChanged is skipped and showSuccess
        // saves at once. With a view and a stored image, an upload starts and saving waits for
        // onSuccessfulProfileImage; with no image, it saves now.
        if (walletDetailsView == null || !isImageChanged()){
            showSuccess();
        }
    }

    @Override
    public void onSuccessfulProfileImage(String message) {

        // The message returned by the image upload is stored as the profile's image URL before the
        // profile is saved.
        userProfileDTO1.setImageUrl(message);
        showSuccess();
    }

    @Override
    public void onEditProfileFailed(CustomException customException) {
        if (walletDetailsView == null) return;
        // A failed edit only hides the progress bar; no message is shown and the singleton's
        // profile is left unchanged.
        walletDetailsView.dismissProgessbar();

    }
    @Override
    public void onProfileImageFailed(CustomException customException) {
        if (walletDetailsView == null) return;
        walletDetailsView.dismissProgessbar();
        walletDetailsView.showMessage(customException.getException());
    }



    @Override
    public Context getContext() {
        return walletDetailsView.getActivity();
    }

    @Override
    public ConnectivityManager getConnectivityManager() {
        return walletDetailsView.getConnectivityManager();
    }

    private void showSuccess() {
        TicketGoose ticketGoose = TicketGoose.getTicketGoose();
        // The profile is written to the singleton before the view check, so the update is kept
        // even if the screen detached meanwhile.
        ticketGoose.setUserData(userProfileDTO1);
        if (walletDetailsView == null) return;
        walletDetailsView.dismissProgessbar();
        walletDetailsView.showMessage("Your profile has been updated successfully.");
    }

    private boolean isImageChanged()
    {
        // Image bytes come from the local database; they are written to external storage and the
        // resulting file name is uploaded, returning true so the caller waits for that upload.
        byte[]  imageInByte = DBHelper.getUserProfileImage(walletDetailsView.getActivity());
        if (imageInByte != null) {
            walletDetailsView.showProgressbar();
            String fileName = Utils.saveImageToExternalStorage(imageInByte, walletDetailsView.getActivity());
            new UserProfileModel(this).uploadProfileImage(fileName);
            return true;
        }
        else
        {
            return  false;
        }
    }
    /**
     * These registration callbacks and goToBack belong to the implemented interfaces and do
     * nothing here.
     */
    @Override
    public void onRegistrationFailed(CustomException customException) {

    }


    @Override
    public void onSuccessfulRegistration() {
    }

    @Override
    public void goToBack() {

    }
}
