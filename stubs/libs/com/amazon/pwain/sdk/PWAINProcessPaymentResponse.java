// Stand-in for the Amazon Pay in-app (PWAIN) SDK: a payment's outcome, read from the bundle the payment page returns (can't be had here: billing, needs Amazon's pages and servers).
package com.amazon.pwain.sdk;

import android.os.Bundle;

public class PWAINProcessPaymentResponse {
    private final Bundle data;

    public PWAINProcessPaymentResponse(Bundle data) {
        this.data = data == null ? new Bundle() : data;
    }

    public String getAmazonOrderId() {
        return data.getString("amazonOrderId");
    }

    public String getSellerOrderId() {
        return data.getString("sellerOrderId");
    }

    public boolean isSuccess() {
        return "Success".equalsIgnoreCase(getStatus());
    }

    public String getRequestId() {
        return data.getString("requestId");
    }

    public String getReasonCode() {
        return data.getString("reasonCode");
    }

    public String getDescription() {
        return data.getString("description");
    }

    public String getSignature() {
        return data.getString("signature");
    }

    public String getStatus() {
        return data.getString("status");
    }

    public String getOrderTotalAmount() {
        return data.getString("orderTotalAmount");
    }

    public String getOrderTotalCurrencyCode() {
        return data.getString("orderTotalCurrencyCode");
    }

    public String getTransactionDate() {
        return data.getString("transactionDate");
    }

    public String getCustomInformation() {
        return data.getString("customInformation");
    }
}
