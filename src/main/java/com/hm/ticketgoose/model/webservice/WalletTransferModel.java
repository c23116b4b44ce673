/*
 * Sends a wallet amount transfer request through a task queue and reports the outcome to the
 * listener given at construction. sendTransferAmt builds the request, enqueues it with this object
 * as callback and stores the returned task id; the queue later calls onCompletedTask or
 * onFailureTask. Success needs both the outer response and its nested data to report success with
 * message "Success", ignoring case.
 */
package com.hm.ticketgoose.model.webservice;

import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.response_dto.WalletTransferAmountResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.WalletTransferAmtData;
import com.hm.ticketgoose.model.imodel.IWalletTransferModel;

public class WalletTransferModel implements IWalletTransferModel , ITaskListener<WalletTransferAmountResponseDTO> {


    /**
     * Holds -1 until sendTransferAmt enqueues a request, then the id of the latest one.
     */
    int walletTransferTaskId = -1;
    private IAPIListener<WalletTransferAmtData> walletTransferAmtDataIAPIListener;

    public WalletTransferModel(IAPIListener<WalletTransferAmtData> walletTransferAmtDataIAPIListener) {
        this.walletTransferAmtDataIAPIListener = walletTransferAmtDataIAPIListener;
    }

    @Override
    public void sendTransferAmt(String userId, String walletId, String totalAmount, String localAmount, String passCodeHash, String txIP) {

        APIRequestDTO<WalletTransferAmountResponseDTO> walletTransferAmtAPIRequest =
                RequestPopulateHandler.getHandler().getWalletTransferAmtAPIRequest(userId, walletId, totalAmount, localAmount, passCodeHash, txIP);


        walletTransferTaskId = TaskManager.getTaskManager().enqueueTask(this, walletTransferAmtAPIRequest);


    }

    @Override
    public void onCompletedTask(int taskId, WalletTransferAmountResponseDTO walletTransferAmountResponseDTO) {

        if (walletTransferAmountResponseDTO != null) {
            // An outer flag of true with message "SUCCESS" passes here, but the nested data must
            // still pass the same test below.
            if (walletTransferAmountResponseDTO.getSuccess() && walletTransferAmountResponseDTO.getMessage().equalsIgnoreCase("Success")) {

                WalletTransferAmtData walletTransferAmtData = walletTransferAmountResponseDTO.getData();

                if (walletTransferAmtData != null) {
                    if (walletTransferAmtData.getSuccess() && walletTransferAmtData.getMessage().equalsIgnoreCase("Success")) {
                        walletTransferAmtDataIAPIListener.onSuccessfulAPI( walletTransferAmountResponseDTO.getData());
                    } else {
                        // The data exists but reports failure, so its own message is forwarded.
                        onFailureTask(taskId, new CustomException(1442, walletTransferAmtData.getMessage()));
                    }
                } else {
                    // The outer response succeeded but carried no data, so the outer message is
                    // used.
                    onFailureTask(taskId, new CustomException(1442,  walletTransferAmountResponseDTO.getMessage()));
                }
            } else {
                onFailureTask(taskId, new CustomException(1442, walletTransferAmountResponseDTO.getMessage()));
            }
        } else {
            // No response body, so there is no server message to pass on
            onFailureTask(taskId, new CustomException(1442, "Empty response"));
        }

    }

    @Override
    public void onFailureTask(int taskId, CustomException exception) {
        // The failure branches of onCompletedTask also end here, so the listener gets their
        // exception.
        walletTransferAmtDataIAPIListener.onFailureAPI(exception);
    }

    @Override
    public void onProgressUpdate(int taskId) {

    }

}
