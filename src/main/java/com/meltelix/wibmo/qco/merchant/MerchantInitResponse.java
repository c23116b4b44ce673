package com.meltelix.wibmo.qco.merchant;

/**
 * The answer to an init request, with the links of its QR code.
 */
public class MerchantInitResponse {
    private String status;
    private String qrID;
    private String qrImgLink;
    private String registerEventLink;
    private String transactionLink;
    private String eventStatusPollingLink;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setQrID(String qrID) {
        this.qrID = qrID;
    }

    public void setQrImgLink(String qrImgLink) {
        this.qrImgLink = qrImgLink;
    }

    public void setRegisterEventLink(String registerEventLink) {
        this.registerEventLink = registerEventLink;
    }

    public void setTransactionLink(String transactionLink) {
        this.transactionLink = transactionLink;
    }

    public void setEventStatusPollingLink(String eventStatusPollingLink) {
        this.eventStatusPollingLink = eventStatusPollingLink;
    }
}
