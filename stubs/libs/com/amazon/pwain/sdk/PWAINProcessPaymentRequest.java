// Stand-in for the Amazon Pay in-app (PWAIN) SDK: a signed and encrypted payment request, as the merchant backend returns it (can't be had here: billing, needs Amazon's pages and servers).
package com.amazon.pwain.sdk;

public class PWAINProcessPaymentRequest {
    public PWAINProcessPaymentRequest(String payload, String iv, String key) {
    }
}
