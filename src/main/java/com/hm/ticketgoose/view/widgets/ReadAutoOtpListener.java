package com.hm.ticketgoose.view.widgets;

/**
 * Callbacks of the OTP popup (NewSignInReadAutoOtpPopup).
 */
public interface ReadAutoOtpListener {

    /**
     * "Get OTP" was tapped with a 10-digit mobile number.
     */
    void onClickDone(String mobileNumber, int flag);

    /**
     * "Submit OTP" was tapped with the number the OTP was asked for and the OTP typed or read.
     */
    void onClickSubmitOtp(String mobileNumber, String otp);

    void onClickSkip();
}
