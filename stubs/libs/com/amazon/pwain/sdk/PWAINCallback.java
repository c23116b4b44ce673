// Stand-in for the Amazon Pay in-app (PWAIN) SDK: told a payment's outcome (can't be had here: billing, needs Amazon's pages and servers).
package com.amazon.pwain.sdk;

public interface PWAINCallback {
    void onPaymentSuccess(PWAINProcessPaymentResponse response);

    void onPaymentFailure(PWAINProcessPaymentResponse response, PWAINException error);

    void onPaymentValidationFailure(PWAINProcessPaymentResponse response);

    void onMerchantBackendError(String cause);

    void onMobileSDKError(String cause);

    void onNetworkUnavailable();

    void onCancel();
}
