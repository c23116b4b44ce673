// Stand-in for the Amazon Pay in-app (PWAIN) SDK: no payment can be made here, so payments answer unpaid on the main
// thread's next turn: starting one reports onCancel, and a returned payment page, whose charge cannot be
// verified here, reports onPaymentValidationFailure if it says Success and onPaymentFailure otherwise (can't be had here: billing, needs Amazon's pages and servers).
package com.amazon.pwain.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PayWithAmazon {
    public static void processPayment(PWAINMerchantBackendRequest request, Activity activity, final PWAINCallback callback,
                                      PWAINMerchantBackendResponseProcessor processor, Intent intent) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCancel();
            }
        });
    }

    public static void processPaymentResponse(Bundle data, final PWAINCallback callback, Activity activity,
                                              PWAINMerchantBackendRequest request,
                                              PWAINMerchantBackendResponseProcessor processor, Intent intent) {
        final PWAINProcessPaymentResponse response = new PWAINProcessPaymentResponse(data);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccess()) {
                    callback.onPaymentValidationFailure(response);
                } else {
                    callback.onPaymentFailure(response, new PWAINException(String.valueOf(response.getReasonCode())));
                }
            }
        });
    }
}
