// Stand-in for the Amazon Pay in-app (PWAIN) SDK: reads the merchant backend's replies (the app implements it) (can't be had here: billing, needs Amazon's pages and servers).
package com.amazon.pwain.sdk;

public interface PWAINMerchantBackendResponseProcessor {
    PWAINProcessPaymentRequest processSignAndEncryptResponse(String response);

    boolean processVerifySignatureResponse(String response);
}
