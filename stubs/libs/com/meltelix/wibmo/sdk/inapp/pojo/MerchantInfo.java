// Stand-in for the Wibmo in-app payment SDK: the merchant asking for payment (can't be had here: billing, needs the Wibmo app and servers).
package com.meltelix.wibmo.sdk.inapp.pojo;

import java.io.Serializable;

public class MerchantInfo implements Serializable {
    private String merId;
    private String merAppId;
    private String merCountryCode;
    private String merName;

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getMerAppId() {
        return merAppId;
    }

    public void setMerAppId(String merAppId) {
        this.merAppId = merAppId;
    }

    public String getMerCountryCode() {
        return merCountryCode;
    }

    public void setMerCountryCode(String merCountryCode) {
        this.merCountryCode = merCountryCode;
    }

    public String getMerName() {
        return merName;
    }
}
