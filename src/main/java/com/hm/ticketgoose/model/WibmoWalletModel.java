/*
 * Sends a payment verification request through the shared TaskManager and reports the response to
 * one listener. Only status "000" counts as success. Any other status is logged and passed on as a
 * CustomException with code 1442, whose message is the status code itself.
 */
package com.hm.ticketgoose.model;

import com.hm.support.Logger;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.WibmoWalletRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.imodel.IWibmoWalletModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

public class WibmoWalletModel implements Constants, IWibmoWalletModel, ITaskListener<APIStatusDTO> {

    private int paymentTaskId = -1;
    private IAPIListener<APIStatusDTO> apiListener;

    public WibmoWalletModel(IAPIListener<APIStatusDTO> apiListener) {
        this.apiListener = apiListener;
    }

    @Override
    public void verifyPayment(WibmoWalletRequestDTO verifyPayment) {
        APIRequestDTO<APIStatusDTO> apiRequest = RequestPopulateHandler.getHandler().verifyPaymentResponseData(verifyPayment);
        paymentTaskId = TaskManager.getTaskManager().enqueueTask(this, apiRequest);
    }

    @Override
    public void onCompletedTask(int taskId, APIStatusDTO result) {
        // Every status is logged before the check, under the same fixed tag that the failure path
        // uses.
        Logger.logInfo("HDFC",result.getStatusCode());
        if ("000".compareTo(result.getStatusCode()) == 0) {
            apiListener.onSuccessfulAPI(result);
        } else {
            // The exception text is the status code itself, not a status message.
            onFailureTask(taskId, new CustomException(1442, result.getStatusCode()));
        }
    }

    @Override
    public void onFailureTask(int taskId, CustomException exception) {
        // Logs the exception text for both server-status failures from onCompletedTask and
        // transport failures reported by TaskManager.
        Logger.logInfo("HDFC",exception.getException());
        apiListener.onFailureAPI(exception);
    }

    @Override
    public void onProgressUpdate(int progress) {

    }
}
