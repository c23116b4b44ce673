package com.meltelix.wibmo.qco.merchant.userBeans;

/**
 * The data a user shared, as decoded from a data pickup response.
 */
public class WibmoUserObject {
    private boolean foundData;
    private String statusCode;
    private String statusDesc;
    private String customerId;
    private PersonalInfo personalInfo;
    private String dobString;
    private String mobile;
    private String paymentType;
    private WibmoPayment payment;
    private WibmoAddress billingAddress;
    private WibmoAddress shippingAddress;

    public void setFoundData(boolean foundData) {
        this.foundData = foundData;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setPersonalInfo(PersonalInfo personalInfo) {
        this.personalInfo = personalInfo;
    }

    public void setDobString(String dobString) {
        this.dobString = dobString;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPayment(WibmoPayment payment) {
        this.payment = payment;
    }

    public void setBillingAddress(WibmoAddress billingAddress) {
        this.billingAddress = billingAddress;
    }

    public void setShippingAddress(WibmoAddress shippingAddress) {
        this.shippingAddress = shippingAddress;
    }
}
