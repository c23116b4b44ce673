// Stand-in for the Wibmo in-app payment SDK: the paying customer (can't be had here: billing, needs the Wibmo app and servers).
package com.meltelix.wibmo.sdk.inapp.pojo;

import java.io.Serializable;

public class CustomerInfo implements Serializable {
    private String custEmail;
    private String custName;
    private String custDob;
    private String custMobile;

    public String getCustEmail() {
        return custEmail;
    }

    public void setCustEmail(String custEmail) {
        this.custEmail = custEmail;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustDob() {
        return custDob;
    }

    public void setCustDob(String custDob) {
        this.custDob = custDob;
    }

    public String getCustMobile() {
        return custMobile;
    }

    public void setCustMobile(String custMobile) {
        this.custMobile = custMobile;
    }
}
