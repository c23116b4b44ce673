// Stand-in for the Wibmo in-app payment SDK: the transaction to pay (can't be had here: billing, needs the Wibmo app and servers).
package com.meltelix.wibmo.sdk.inapp.pojo;

import java.io.Serializable;

public class TransactionInfo implements Serializable {
    private String txnAmount;
    private String txnCurrency;
    private String[] supportedPaymentType;
    private String txnDesc;
    private String merTxnId;
    private String merAppData;

    public String getTxnAmount() {
        return txnAmount;
    }

    public void setTxnAmount(String txnAmount) {
        this.txnAmount = txnAmount;
    }

    public String getTxnCurrency() {
        return txnCurrency;
    }

    public void setTxnCurrency(String txnCurrency) {
        this.txnCurrency = txnCurrency;
    }

    public String[] getSupportedPaymentType() {
        return supportedPaymentType;
    }

    public void setSupportedPaymentType(String[] supportedPaymentType) {
        this.supportedPaymentType = supportedPaymentType;
    }

    public String getTxnDesc() {
        return txnDesc;
    }

    public void setTxnDesc(String txnDesc) {
        this.txnDesc = txnDesc;
    }

    public String getMerTxnId() {
        return merTxnId;
    }

    public void setMerTxnId(String merTxnId) {
        this.merTxnId = merTxnId;
    }

    public String getMerAppData() {
        return merAppData;
    }

    public void setMerAppData(String merAppData) {
        this.merAppData = merAppData;
    }
}
