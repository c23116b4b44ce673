package com.hm.ticketgoose.model.webservice;

import com.amazon.pwain.sdk.PWAINMerchantBackendResponseProcessor;
import com.amazon.pwain.sdk.PWAINProcessPaymentRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the merchant backend's JSON replies for Amazon Pay: the signed and encrypted payment
 * request (payload, iv, key) and the result of verifying the payment's signature.
 */
public class ResponseProcessor implements PWAINMerchantBackendResponseProcessor {

    @Override
    public PWAINProcessPaymentRequest processSignAndEncryptResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            return new PWAINProcessPaymentRequest(json.getString("payload"), json.getString("iv"),
                    json.getString("key"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean processVerifySignatureResponse(String response) {
        try {
            return new JSONObject(response).optBoolean("verification", false);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
