/*
 * One call that sends a transfer, with the amount passed as a String rather than a number.
 */
package com.hm.ticketgoose.model.imodel;

public interface IWalletTransferModel {

    void sendTransferAmt(String userId, String receiptientId, String senderName, String tansferAmt, String senderPhoneNumber, String remarks);
}
