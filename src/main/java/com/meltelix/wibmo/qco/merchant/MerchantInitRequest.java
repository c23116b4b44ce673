package com.meltelix.wibmo.qco.merchant;

/**
 * A merchant's request to start a data share.
 */
public class MerchantInitRequest {
    private String appSecretKey;
    private String reqType;
    private String appID;
    private String appTxnId;
    private String appData;
    private String txnAmt;
    private String txnCurrency;
    private String dataReq;
    private String supportedPaymentType;
    private String returnUrl;
    private String msg;
    private String displayAmt;
    private String txnDesc;
    private String zipCode;
    private String countryCode;
    private String wibmoDomainUrl;
    private String initReqMsgHash;

    public String getAppSecretKey() {
        return appSecretKey;
    }

    public String getReqType() {
        return reqType;
    }

    public String getAppID() {
        return appID;
    }

    public String getAppTxnId() {
        return appTxnId;
    }

    public String getAppData() {
        return appData;
    }

    public String getTxnAmt() {
        return txnAmt;
    }

    public String getTxnCurrency() {
        return txnCurrency;
    }

    public String getDataReq() {
        return dataReq;
    }

    public String getSupportedPaymentType() {
        return supportedPaymentType;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getMsg() {
        return msg;
    }

    public String getDisplayAmt() {
        return displayAmt;
    }

    public String getTxnDesc() {
        return txnDesc;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getWibmoDomainUrl() {
        return wibmoDomainUrl;
    }

    public void setInitReqMsgHash(String initReqMsgHash) {
        this.initReqMsgHash = initReqMsgHash;
    }
}
