/*
 * Callback with two success methods, one for OTP reading and one for mobile number reading, both
 * carrying VerifyMobileNoResponseDTO, a shared CustomException failure method and a Context
 * getter.
 */
package com.hm.ticketgoose.model.apilistener;

import android.content.Context;

import com.hm.ticketgoose.model.dto.response_dto.VerifyMobileNoResponseDTO;
import com.hm.ticketgoose.model.webservice.CustomException;

public interface OnReadAutoOtpModelListener {
    void onSuccessfulReadOtpAPI(VerifyMobileNoResponseDTO dto);

    void onSuccessfulReadMobileNoAPI(VerifyMobileNoResponseDTO dto);

    void onFailureAPI(CustomException customExcpetion);

    Context getContext();
}
