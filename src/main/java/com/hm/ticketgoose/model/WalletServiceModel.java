/*
 * Fetches wallet transaction details through the shared TaskManager and reports either the full
 * response or a CustomException to one listener. A response counts as success only when four
 * checks pass in order. The result must be non-null, its success string must equal "true" ignoring
 * case, it must carry a nested transaction DTO, and that DTO must report success with the message
 * "Success" ignoring case. Each failed check becomes code 1442, with a message taken from the
 * response where one exists and otherwise "no record found".
 */
package com.hm.ticketgoose.model;

import com.hm.support.Logger;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.WalletServiceRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.WalletTransactionDataDTO;
import com.hm.ticketgoose.model.dto.response_dto.WalletTransactionServiceDataDTO;
import com.hm.ticketgoose.model.imodel.IWalletServiceModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

public class WalletServiceModel implements Constants, IWalletServiceModel, ITaskListener<WalletTransactionServiceDataDTO> {

    private IAPIListener<WalletTransactionServiceDataDTO> iapiListener;
    private int walletServiceTaskId = -1;
    private WalletServiceRequestDTO walletServiceRequestDTO;

    public WalletServiceModel(IAPIListener<WalletTransactionServiceDataDTO> iapiListener) {
        this.iapiListener = iapiListener;
    }

    @Override
    public void getWalletTransactionDetails(WalletServiceRequestDTO walletTransactionRequestDTO) {
        this.walletServiceRequestDTO = walletTransactionRequestDTO;
        APIRequestDTO<WalletTransactionServiceDataDTO>
                walletTransactionAPIRequest =
                RequestPopulateHandler.getHandler().getWalletTransactionAPIRequest(walletTransactionRequestDTO);
        walletServiceTaskId = TaskManager.getTaskManager().enqueueTask(this, walletTransactionAPIRequest);
    }

    @Override
    public void onCompletedTask(int taskId, WalletTransactionServiceDataDTO result) {
        if (result != null) {
            String success = result.getSuccess();
            if (success != null && success.equalsIgnoreCase("true")) {
                WalletTransactionDataDTO walletTransactionDataDTO = result.getWalletTransactionDataDTO();
                if (walletTransactionDataDTO != null) {
                    // The flag and the message must both agree, so a true flag with any other
                    // message still fails and carries that message.
                    if (walletTransactionDataDTO.isSuccess() && walletTransactionDataDTO.getMessage().equalsIgnoreCase("Success")) {
                        iapiListener.onSuccessfulAPI(result);
                    } else {
                        onFailureTask(taskId,
                                new CustomException(1442,
                                        result.getWalletTransactionDataDTO().getMessage()));
                    }
                } else {
                    // A missing nested DTO reports the same fixed text as a missing result below.
                    onFailureTask(taskId, new
                            CustomException(1442,
                            "no record found"));
                }
            } else {
                // When the outer success string is missing or is not "true", the top-level message
                // is passed on.
                onFailureTask(taskId,
                        new CustomException(1442,
                                result.getMessage()));
            }
        } else {
            onFailureTask(taskId,
                    new
                            CustomException(1442,
                            "no record found"));
        }
    }

    @Override
    public void onFailureTask(int taskId, CustomException exception) {
        iapiListener.onFailureAPI(exception);
    }

    @Override
    public void onProgressUpdate(int progress) {
        // Progress is not forwarded to the listener, only logged as a warning.
        Logger.logWarning("WalletServiceModel", "WalletServiceModel onProgressUpdate called ");
    }
}
