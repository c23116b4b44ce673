package com.hm.ticketgoose.view.widgets;

import com.hm.ticketgoose.model.dto.response_dto.VerifyMobileNoResponseDTO;

/**
 * What the presenters drive on the OTP popup: read its fields, switch it to the OTP step and show
 * the verification result.
 */
public interface ReadPopupListener {

    String getMobileNumber();

    String getOtp();

    void editableOtp(String otp);

    void editableOtp();

    void otpVerifiedOrNot(VerifyMobileNoResponseDTO verifyMobileNoResponseDTO);
}
