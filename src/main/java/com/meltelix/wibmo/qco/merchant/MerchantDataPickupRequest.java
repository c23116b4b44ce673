package com.meltelix.wibmo.qco.merchant;

/**
 * A request to pick up the data a user shared, and the poll status that leads to it.
 */
public class MerchantDataPickupRequest {
    private String appID;
    private String appTxnId;
    private String appData;
    private String dataShareTxnID;
    private String dataUserStatusCode;
    private String dataPickUpCode;
    private int retryIntervalInSec;
    private String dataReqStatus;
    private String dataReqStatusDesc;
    private String merchantReturnUrl;
    private String dataPickupReqMsgHash;

    public String getAppID() {
        return appID;
    }

    public String getAppTxnId() {
        return appTxnId;
    }

    public void setAppTxnId(String appTxnId) {
        this.appTxnId = appTxnId;
    }

    public String getAppData() {
        return appData;
    }

    public String getDataShareTxnID() {
        return dataShareTxnID;
    }

    public void setDataShareTxnID(String dataShareTxnID) {
        this.dataShareTxnID = dataShareTxnID;
    }

    public String getDataUserStatusCode() {
        return dataUserStatusCode;
    }

    public void setDataUserStatusCode(String dataUserStatusCode) {
        this.dataUserStatusCode = dataUserStatusCode;
    }

    public String getDataPickUpCode() {
        return dataPickUpCode;
    }

    public void setDataPickUpCode(String dataPickUpCode) {
        this.dataPickUpCode = dataPickUpCode;
    }

    public void setRetryIntervalInSec(int retryIntervalInSec) {
        this.retryIntervalInSec = retryIntervalInSec;
    }

    public void setDataReqStatus(String dataReqStatus) {
        this.dataReqStatus = dataReqStatus;
    }

    public void setDataReqStatusDesc(String dataReqStatusDesc) {
        this.dataReqStatusDesc = dataReqStatusDesc;
    }

    public void setMerchantReturnUrl(String merchantReturnUrl) {
        this.merchantReturnUrl = merchantReturnUrl;
    }

    public void setDataPickupReqMsgHash(String dataPickupReqMsgHash) {
        this.dataPickupReqMsgHash = dataPickupReqMsgHash;
    }
}
