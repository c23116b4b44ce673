/*
 * Runs a wallet-to-wallet transfer screen and a mobile-number OTP check. A transfer click
 * validates the beneficiary email, then a ten-character mobile number, then the amount against the
 * cached available balance, and sends the transfer through the wallet model. The new balances are
 * worked out before sending and saved to app state only when the server reports success. The OTP
 * popup checks a number and submits a code, and a verified number triggers a profile edit, with an
 * optional stored-image upload, through UserProfileModel. onTransferAmount must run before a click
 * reaches the amount, because it is the only place that sets the ticketGoose field, and
 * viewForward must supply the input views first.
 */
package com.hm.ticketgoose.presenter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.ReadAutoOtpModel;
import com.hm.ticketgoose.model.UserProfileModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.apilistener.OnReadAutoOtpModelListener;
import com.hm.ticketgoose.model.apilistener.OnUserProfileListener;
import com.hm.ticketgoose.model.db.DBHelper;
import com.hm.ticketgoose.model.dto.request_dto.RegisterRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.WalletTransferRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.UserProfileDTO;
import com.hm.ticketgoose.model.dto.response_dto.VerifyMobileNoResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.WalletTransferAmtData;
import com.hm.ticketgoose.model.imodel.IWalletTransferModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.WalletTransferModel;
import com.hm.ticketgoose.presenter.ipresenter.IWalletTransferPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.utils.Validation;
import com.hm.ticketgoose.view.iview.WalletTransferView;
import com.hm.ticketgoose.view.widgets.ReadAutoOtpListener;
import com.hm.ticketgoose.view.widgets.NewSignInReadAutoOtpPopup;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the callback for both the transfer model (IAPIListener) and the profile model
 * (OnUserProfileListener), so results from both requests return to the methods below.
 */
public class WalletTransferPresenter implements IAPIListener<WalletTransferAmtData>,OnUserProfileListener ,IWalletTransferPresenter
{
    /**
     * Set only in onTransferAmount; onTransferClick and onSuccessfulAPI read balances through it.
     */
    TicketGoose ticketGoose;
    private static final String TAG = "WalletTransferPresenter";
    private WalletTransferView walletTransferView;
    IWalletTransferModel iWalletTransferModel;
    private WalletTransferRequestDTO walletTransferRequestDTO;
    /**
     * Snapshot of one transfer: with available 500, actual 600 and amount 150, the remaining
     * fields become 350 and 450 and are written back only on a successful response.
     */
    float availableBalance, actualBalance, remainingBalance,remainingActualBalance;
    /**
     * Maps the KEY_* constants to the last valid input; an entry is added when a field passes its
     * check and removed when it fails.
     */
    private Map<String, String> validatedData;
    private static final String KEY_TRANSFER_AMT = "transferAmt";
    /**
     * Supplied by viewForward and cast to EditText when the keyboard is shown, so the view must
     * pass EditText instances.
     */
    private View edt__wallet_email_id, edt_wallet_mobile_no, edt_wallet_transfer_amount;
    private static final String KEY_EMAIL_ID = "emailId";
    private static final String KEY_MOBILE_NO = "mobileNo";
    /**
     * Kept as a field so the nested OTP callbacks can switch the popup state after their requests
     * return.
     */
    NewSignInReadAutoOtpPopup readAutoOtpPopup;
    /**
     * Profile built in editProfileAfterMobileVerify; onSuccessfulProfileImage adds the image URL
     * to it and showSuccess stores it as the app's user data.
     */
    UserProfileDTO userProfileDTO1;

    public WalletTransferPresenter(WalletTransferView walletTransferView)
    {
        this.walletTransferView = walletTransferView;
        walletTransferRequestDTO = new WalletTransferRequestDTO();
        validatedData = new HashMap<>();
        // The model gets this presenter as its listener, so transfer results arrive in
        // onSuccessfulAPI or onFailureAPI.
        iWalletTransferModel = new WalletTransferModel(this);

    }

    @Override
    public void onDetach()
    {
        // Later callbacks that check walletTransferView for null return early instead of updating
        // a view that is gone.
        walletTransferView = null;
    }

    @Override
    public void onClickWalletTransfer(String email, String mobile, String amt) {

        onTransferClick(email,mobile,amt);
    }

    /**
     * Checks in a fixed order (email, then mobile, then amount) and stops at the first failure
     * with a message, so later fields are not checked until earlier ones pass.
     */
    private void onTransferClick(String email, String mobile, String amt)
    {
        // All three fields empty: a single combined message, with the keyboard focused on the
        // email field.
        if(email.isEmpty() && email.equalsIgnoreCase("") && mobile.isEmpty() && mobile.equalsIgnoreCase("") && amt.isEmpty() && amt.equalsIgnoreCase("")){
            walletTransferView.showMessage("Enter beneficiary email id , mobile no & transferAmt ");
            Utils.showKeyboard((EditText) edt__wallet_email_id);
            return;

        }
        else if(!email.isEmpty() && !email.equalsIgnoreCase("")){
            // onEmailChanged also copies a valid email into walletTransferRequestDTO, and that
            // copy is what sendTransferAmt later sends.
            if(onEmailChanged(email)){

            }else{
                walletTransferView.showMessage("Invalid email Id");
                walletTransferView.onEditTextClear(edt__wallet_email_id);
                return;
            }

            if(!mobile.isEmpty() && !mobile.equalsIgnoreCase("")){
                // A passing number is likewise copied into the request DTO, which supplies the
                // mobile argument of the transfer call.
                if(onMobileNumberChanged(mobile)){

                }else{
                    walletTransferView.showMessage("Invalid mobile no");
                    walletTransferView.onEditTextClear(edt_wallet_mobile_no);
                    return;
                }

                if(!amt.isEmpty() && !amt.equalsIgnoreCase("")){

                    // Balances are read fresh from app state on each click, so an earlier
                    // successful transfer is taken into account.
                    availableBalance = ticketGoose.getAvailableBalance();
                    actualBalance = ticketGoose.getActualBalance();

                    // The amount is parsed from the amt argument. Non-numeric text is reported
                    // as an invalid amount.
                    float amount;
                    try {
                        amount = Float.parseFloat(amt);
                    } catch (NumberFormatException e) {
                        walletTransferView.showMessage("Invalid amount");
                        return;
                    }
                    // Inputs such as "0" or "0.00" parse to zero and are rejected. A negative
                    // value matches neither this branch nor the next, so nothing is shown or sent.
                    if(amount == 0.0){
                        removeFromValidationStack(KEY_TRANSFER_AMT);
                        Utils.showKeyboard((EditText) edt_wallet_transfer_amount);
                        walletTransferView.showMessage("Pls enter some amt");
                        walletTransferView.onEditTextClear(edt_wallet_transfer_amount);
                    }
                    else if(amount > 0 ){
                        // For example, available 100 and amount 100.5 gives the
                        // insufficient-balance message and no request.
                        if(amount > availableBalance){
                            removeFromValidationStack(KEY_TRANSFER_AMT);
                            Utils.showKeyboard((EditText) edt_wallet_transfer_amount);
                            walletTransferView.showMessage("you are not having sufficient balance");

                        }else if(amount <= availableBalance){

                            // The button is disabled before the request so a second tap cannot
                            // send a duplicate; both API callbacks enable it again.
                            walletTransferView.setEnableTransferBtn(false);

                            // Computed before the request because the response carries no new
                            // balance; onSuccessfulAPI writes these values back.
                            remainingBalance = availableBalance-amount;
                            remainingActualBalance = actualBalance-amount;

                            if (ticketGoose != null) {
                                if (Utils.checkConnection(walletTransferView.getConnectivityManager()))
                                {
                                    if (walletTransferView != null) {
                                        walletTransferView.showProgressbar();
                                        Utils.hideKeyboard(walletTransferView.getActivity());
                                        // The remaining balance and the amount are sent as
                                        // String.valueOf floats, for example "350.0" and "150.0",
                                        // together with the email and mobile stored in the request
                                        // DTO.
                                        iWalletTransferModel.sendTransferAmt(ticketGoose.getUserId_2(),
                                                ticketGoose.getPassword(),
                                                walletTransferRequestDTO.getEmailId(),String.valueOf(remainingBalance),
                                                String.valueOf(amount),walletTransferRequestDTO.getMobileNo());
                                    }

                                } else {
                                    walletTransferView.showMessage("No network connection found");
                                }

                            }
                        }
                    }
                }else{
                    walletTransferView.showMessage("Enter amount to send");
                    Utils.showKeyboard((EditText) edt_wallet_transfer_amount);
                }
            }else{
                walletTransferView.showMessage("Enter beneficiary mobile no ");
                Utils.showKeyboard((EditText) edt_wallet_mobile_no);
            }

        }else{
            walletTransferView.showMessage("Enter beneficiary email id");
            Utils.showKeyboard((EditText) edt__wallet_email_id);
        }



    }
    /**
     * Only the length is checked: any string of exactly ten characters passes and is saved to the
     * map and the DTO.
     */
    @Override
    public boolean onMobileNumberChanged(String s)
    {
        if (10 != s.length())
        {
            removeFromValidationStack(KEY_MOBILE_NO);
            return false;
        } else
        {
            addToValidationStack(KEY_MOBILE_NO, s);
            walletTransferRequestDTO.setMobileNo(s);
        }

        return  true;
    }

    /**
     * An empty string or one that Validation.isValidMailId rejects removes any earlier valid email
     * from the map, but the DTO keeps its last value.
     */
    @Override
    public boolean onEmailChanged(String s)
    {
        if (s.isEmpty()|| !Validation.isValidMailId(s)) {
            removeFromValidationStack(KEY_EMAIL_ID);
            return false;
        } else {
            addToValidationStack(KEY_EMAIL_ID, s);
            walletTransferRequestDTO.setEmailId(s);
        }
        return  true;

    }

    /**
     * Accepts any string and always returns true. The DTO amount stored here is not what gets
     * sent, because onTransferClick parses its own amt argument.
     */
    @Override
    public boolean onTransferAmount(String s) {

        ticketGoose = TicketGoose.getTicketGoose();
        addToValidationStack(KEY_TRANSFER_AMT, String.valueOf(s));
        walletTransferRequestDTO.setTransferAmount(s);
        return  true;
    }

    @Override
    public void viewForward(View edt__wallet_email_id, View edt_wallet_mobile_no, View edt_wallet_transfer_amount) {
        this.edt__wallet_email_id =edt__wallet_email_id;
        this.edt_wallet_mobile_no = edt_wallet_mobile_no;
        this.edt_wallet_transfer_amount = edt_wallet_transfer_amount;

    }


    private void addToValidationStack(String key, String value) {
        validatedData.put(key, value);
    }

    private void removeFromValidationStack(String key) {
        if (validatedData.containsKey(key)) {
            validatedData.remove(key);
        }
    }

    /**
     * Returns null when the key is absent, which happens after a failed check has removed it.
     */
    private String getValidationStack(String key) {
        if (validatedData.containsKey(key)) {
            return validatedData.get(key);
        }
        return null;
    }

    /**
     * A response counts as success only when getSuccess is true and the message equals "Success"
     * ignoring case; the input fields are cleared whatever the outcome.
     */
    @Override
    public void onSuccessfulAPI(WalletTransferAmtData walletTransferAmtData)
    {
       if (walletTransferView != null) {
           walletTransferView.dismissProgessbar();
       }
       if( walletTransferAmtData!=null && walletTransferAmtData.getSuccess()
               && walletTransferAmtData.getMessage().equalsIgnoreCase("Success")){

                // The balances are stored before the view null check, so app state is updated even
                // if the screen has detached.
                ticketGoose.setAvailableBalance(remainingBalance);
                ticketGoose.setActualBalance(remainingActualBalance);
                if (walletTransferView == null) {
                    return;
                }
                walletTransferView.showMessage("Successfully amount transfer");
                walletTransferView.setEnableTransferBtn(true);
               walletTransferView.updateBal();

       }
       if (walletTransferView != null) {
           walletTransferView.onEditTextClearAll();
       }

    }
    /**
     * Shows the exception message, enables the transfer button again and clears the fields; the
     * cached balances stay unchanged.
     */
    @Override
    public void onFailureAPI(CustomException customException) {
        if (walletTransferView == null) {
            return;
        }
        walletTransferView.dismissProgessbar();
        walletTransferView.showMessage("Transaction failure "+customException.getMessage());
        walletTransferView.setEnableTransferBtn(true);
        walletTransferView.onEditTextClearAll();

    }

    /**
     * Builds the OTP popup, where showEdit goes to the popup and also decides how a failed
     * verification updates app state. The listener handles the done, skip and submit actions.
     */
    @Override
    public void showReadAutoOtpPopup(final String showEdit )
    {
        final Activity activity = walletTransferView.getActivity();
        readAutoOtpPopup = new NewSignInReadAutoOtpPopup(activity,showEdit);
        readAutoOtpPopup.setReadAutoOtpListener(new ReadAutoOtpListener()
        {
            @Override
            public void onClickDone(String phone, int flag)
            {
                // Sends the entered number for checking; only when both the outer and the inner
                // data success flags are set does the popup switch to an editable OTP field.
                if(Utils.checkConnection(walletTransferView.getConnectivityManager()))
                {
                    walletTransferView.showProgressbar();
                    ReadAutoOtpModel readAutoOtpModel = new ReadAutoOtpModel();
                    readAutoOtpModel.getReadAutoMobileDetails(phone, new OnReadAutoOtpModelListener() {
                        @Override
                        public void onSuccessfulReadMobileNoAPI(VerifyMobileNoResponseDTO verifyMobileNoResponseDTO)
                        {
                            if (walletTransferView == null) return;
                            walletTransferView.dismissProgessbar();

                            if(verifyMobileNoResponseDTO!=null && verifyMobileNoResponseDTO.isSuccess()
                                    && verifyMobileNoResponseDTO.getMessage().equalsIgnoreCase("Success")
                                    && verifyMobileNoResponseDTO.getData()!=null && verifyMobileNoResponseDTO.getData().isSuccess()
                                    ){
                                readAutoOtpPopup.editableOtp();
                            }

                        }
                        @Override
                        public void onFailureAPI(CustomException e) {
                            if (walletTransferView == null) return;
                            walletTransferView.dismissProgessbar();
                            walletTransferView.showMessage("error "+ e.getException());

                        }

                        @Override
                        public void onSuccessfulReadOtpAPI(VerifyMobileNoResponseDTO verifyMobileNoResponseDTO) {

                        }

                        @Override
                        public Context getContext() {
                            return walletTransferView.getActivity();
                        }
                    });

                }else{
                    walletTransferView.showMessage("No network connection found");

                }

            }
            // After closing the popup, the verify-number prompt is shown when no mobile number is
            // stored, or when one is stored with a verify flag of "00".
            @Override
            public void onClickSkip() {
                if (readAutoOtpPopup != null) {
                    hidekeyboard();
                    readAutoOtpPopup.dismiss();
                TicketGoose ticketGoose = TicketGoose.getTicketGoose();
                if(!ticketGoose.isMobileNumberPresentOrNot()){
                    walletTransferView.showVerifyYourMobileNumber(0);

                }else if(ticketGoose.isMobileNumberPresentOrNot() && ticketGoose.getMobileNoVerify()!=null &&
                        ticketGoose.getMobileNoVerify().equalsIgnoreCase("00")){
                    walletTransferView.showVerifyYourMobileNumber(0);
                }

            }
            }

            // Submits the number and code. Each outcome (verified, rejected or failed request)
            // updates the cached mobile-verification state in TicketGoose.
            @Override
            public void onClickSubmitOtp(String mobile, String otpCode)
            {
                if(Utils.checkConnection(walletTransferView.getConnectivityManager()))
                {
                    walletTransferView.showProgressbar();
                    ReadAutoOtpModel readAutoOtpModel = new ReadAutoOtpModel();
                    readAutoOtpModel.getReadAutoOtpDetails(mobile, otpCode, new OnReadAutoOtpModelListener()
                    {
                        @Override
                        public void onSuccessfulReadOtpAPI(VerifyMobileNoResponseDTO verifyMobileNoResponseDTO) {
                            if (walletTransferView == null) return;
                            walletTransferView.dismissProgessbar();
                            TicketGoose ticketGoose = TicketGoose.getTicketGoose();
                            if(verifyMobileNoResponseDTO!= null && verifyMobileNoResponseDTO.isSuccess()
                                    && verifyMobileNoResponseDTO.getMessage().equalsIgnoreCase("Success")){

                                if(verifyMobileNoResponseDTO.getData()!= null && verifyMobileNoResponseDTO.getData().isSuccess()){

                                    // The popup is updated first, then the server's verified flag
                                    // is stored and the number marked present before the profile
                                    // is edited with the new number.
                                    readAutoOtpPopup.otpVerifiedOrNot(verifyMobileNoResponseDTO);

                                    ticketGoose.setMobileNoVerify(verifyMobileNoResponseDTO.getData().getData().getVerifiedFlag());
                                    ticketGoose.setMobileNumberPresentOrNot(true);
                                    editProfileAfterMobileVerify(mobile);


                                }else if(verifyMobileNoResponseDTO.getData()!= null && !verifyMobileNoResponseDTO.getData().isSuccess()){
                                    readAutoOtpPopup.otpVerifiedOrNot(verifyMobileNoResponseDTO);

                                    // For a rejected code, a "showEdit" popup keeps the number as
                                    // present but marks it unverified with "00"; otherwise the
                                    // number is marked absent.
                                    if(showEdit !=null && showEdit.equalsIgnoreCase("showEdit")){
                                        ticketGoose.setMobileNoVerify("00");
                                        ticketGoose.setMobileNumberPresentOrNot(true);
                                    }else{
                                        ticketGoose.setMobileNumberPresentOrNot(false);
                                    }



                                }

                            }
                        }

                        @Override
                        public void onFailureAPI(CustomException e) {
                            if (walletTransferView == null) return;
                            walletTransferView.dismissProgessbar();
                            TicketGoose ticketGoose = TicketGoose.getTicketGoose();

                            // A failed request applies the same state rule as a rejected code
                            // before showing the error.
                            if(showEdit !=null && showEdit.equalsIgnoreCase("showEdit")){
                                ticketGoose.setMobileNoVerify("00");
                                ticketGoose.setMobileNumberPresentOrNot(true);
                            }else{
                                ticketGoose.setMobileNumberPresentOrNot(false);
                            }
                            walletTransferView.showMessage(e.getMessage());

                        }

                        @Override
                        public void onSuccessfulReadMobileNoAPI(VerifyMobileNoResponseDTO verifyMobileNoResponseDTO) {

                        }

                        @Override
                        public Context getContext() {
                            return walletTransferView.getActivity();
                        }
                    });

                }else
                {
                    walletTransferView.showMessage("No network connection found");

                }
            }
        });
        readAutoOtpPopup.show();

    }
    private void hidekeyboard() {

        Utils.hideKeyboard(walletTransferView.getActivity());

    }
    /**
     * Copies the cached user profile with the verified mobile number swapped in, builds a register
     * request from it and sends it as a profile edit. UserProfileModel reports back to this
     * presenter's profile callbacks.
     */
    private void editProfileAfterMobileVerify(String mobileNo)
    {
        TicketGoose ticketGoose = TicketGoose.getTicketGoose();
        UserProfileDTO userProfileData = ticketGoose.getUserData();
        userProfileDTO1 = Utils.getUserData(userProfileData.getEmailId(),
                userProfileData.getName(), mobileNo, userProfileData.getSocialType(),
                userProfileData.getType(), userProfileData.getPromoCode());

        RegisterRequestDTO registerRequestDTO = Utils.getRegisterRequest(
                userProfileDTO1.getEmailId(), userProfileDTO1.getMobile(),
                userProfileDTO1.getName(), userProfileDTO1.getSocialType(),
                userProfileDTO1.getType(), userProfileDTO1.getPromoCode());

        if (Utils.checkConnection(walletTransferView.getConnectivityManager()))

        {
            walletTransferView.showProgressbar();

            UserProfileModel userProfileModel = new UserProfileModel(this);
            userProfileModel.editUserProfile(registerRequestDTO);

        } else {
            walletTransferView.showMessage("No network connection found");

        }
    }

    @Override
    public void onSuccessfulEditProfile()
    {
        // When the view is gone, success is stored at once and isImageChanged is skipped because
        // it needs the view. Otherwise a stored image starts an upload and success waits for
        // onSuccessfulProfileImage.
        if (walletTransferView == null || !isImageChanged()) {
            showSuccess();
        }

    }

    @Override
    public void onSuccessfulRegistration() {

    }

    @Override
    public void onRegistrationFailed(CustomException e) {

    }

    @Override
    public void onSuccessfulProfileImage(String url) {
       // Runs after the upload that isImageChanged started; the returned URL is kept in the
       // profile before it is stored.
       userProfileDTO1.setImageUrl(url);
       showSuccess();
    }

    @Override
    public void onEditProfileFailed(CustomException e)
    {
        if (walletTransferView == null) return;
        walletTransferView.dismissProgessbar();
    }

    @Override
    public void onProfileImageFailed(CustomException e)
    {
        if (walletTransferView == null) return;
        walletTransferView.dismissProgessbar();
        walletTransferView.showMessage(e.getException());

    }

    /**
     * Both getters delegate to the view so the profile model can reach a context and the network
     * state.
     */
    @Override
    public Context getContext()
    {
        return walletTransferView.getActivity();
    }

    @Override
    public ConnectivityManager getConnectivityManager() {
        return walletTransferView.getConnectivityManager();
    }
    private void showSuccess()
    {
        // The profile is stored before the null check, so the update reaches app state even after
        // the screen has detached.
        TicketGoose.getTicketGoose().setUserData(userProfileDTO1);
        if (walletTransferView == null) return;
        walletTransferView.dismissProgessbar();
        walletTransferView.showMessage("Your profile has been updated successfully.");

    }

    /**
     * Returns true only when DBHelper holds image bytes; those are written to external storage and
     * the file is uploaded, with the result arriving in the profile-image callbacks.
     */
    private boolean isImageChanged()
    {
        byte[] imageBytes = DBHelper.getUserProfileImage(walletTransferView.getActivity());
        if (imageBytes != null)
        {
            walletTransferView.showProgressbar();
            String imageFileName = Utils.saveImageToExternalStorage(imageBytes,walletTransferView.getActivity());
            UserProfileModel userProfileModel = new UserProfileModel(this);
            userProfileModel.uploadProfileImage(imageFileName);
            return true;

        }
        return false;
    }








}
