/*
 * Contract for the auto-read OTP flow: one call takes a phone number with an OTP, the other a
 * phone number alone, and both report to the same listener.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.apilistener.OnReadAutoOtpModelListener;

public interface IReadAutoOtpModel {
    void getReadAutoOtpDetails(String phoneNumber, String mOTP,
                               OnReadAutoOtpModelListener onReadAutoOtpModelListener);

    void getReadAutoMobileDetails(String phoneNumber,
                                  OnReadAutoOtpModelListener onReadAutoOtpModelListener);

}
