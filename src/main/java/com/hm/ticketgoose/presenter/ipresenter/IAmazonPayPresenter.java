/*
 * Declares a create hook taking a PaymentWebRequestDTO, a booking id and saved state, a new-Intent
 * handler with order id and status, a six-String button handler, and callBusMapAPI taking saved
 * state.
 */
package com.hm.ticketgoose.presenter.ipresenter;

import android.content.Intent;
import android.os.Bundle;

import com.hm.ticketgoose.model.dto.request_dto.PaymentWebRequestDTO;

public interface IAmazonPayPresenter {
    void onCreateAmazonPay(PaymentWebRequestDTO paymentResponseData,String bookingId, Bundle savedInstanceState);
    void onNewIntent(Intent intent,String orderId, String status);
    void onAmazonBtnClick(String hashResponse, String payURL, String accessCode, String merchantId, String orderId, String signature);
    void callBusMapAPI(Bundle savedInstanceState);
}
