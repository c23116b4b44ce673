// Stand-in for the Amazon Pay in-app (PWAIN) SDK: the merchant backend's sign-and-encrypt and verify-signature addresses and the order (can't be had here: billing, needs Amazon's pages and servers).
package com.amazon.pwain.sdk;

import android.net.Uri;

import java.util.HashMap;

public class PWAINMerchantBackendRequest {
    public enum HttpMethod { GET, POST }

    public PWAINMerchantBackendRequest(Uri signAndEncryptUrl, HashMap<String, String> orderData,
                                       Uri verifySignatureUrl, HttpMethod method) {
    }
}
