/*
 * Sends an Amazon Pay verification request and reports the outcome to one listener. Unlike the
 * other models, success here is the status code "000", not "200". On success the listener receives
 * the whole status object; otherwise it gets a code 1442 exception.
 */
package com.hm.ticketgoose.model;

import com.hm.support.Logger;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.AmazonWalletRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.imodel.IAmazonWalletModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

/**
 * Model for verifying the Wallet Payment. This model interacts with the
 * server for verifying the payments done using the Amazon Wallet
 * It executes the verifyAmazonPayment method of the Request populate Handler
 * to verify the successful transaction via Amazon Wallet.
 */
public class AmazonWalletModel implements IAmazonWalletModel, ITaskListener<APIStatusDTO> {

    private int amazonPaymentTaskId = -1;
    private IAPIListener<APIStatusDTO> apiListener;

    public AmazonWalletModel(IAPIListener<APIStatusDTO> apiListener) {
        this.apiListener = apiListener;
    }

    @Override
    public void verifyAmazonPayment(AmazonWalletRequestDTO walletRequestDTO) {
        APIRequestDTO<APIStatusDTO> paymentApiRequest = RequestPopulateHandler.getHandler()
                .verifyAmazonPayment(walletRequestDTO);
        // Enqueues the request with this object as its listener, so the result comes back through
        // onCompletedTask.
        amazonPaymentTaskId = TaskManager.getTaskManager().enqueueTask(this, paymentApiRequest);
    }

    @Override
    public void onCompletedTask(int taskId, APIStatusDTO result) {
        // Logs the status code before checking it, so failed verifications also appear in the log.
        Logger.logInfo("Payment AMAZON", " onCompletedTask " + result.getStatusCode());
        // The check is an exact string comparison, so values such as "0" or "200" count as
        // failures.
        if ("000".compareTo(result.getStatusCode()) == 0) {
            apiListener.onSuccessfulAPI(result);

        } else {
            // Wraps the status code rather than the message, so the listener sees the code that
            // failed.
            onFailureTask(taskId, new CustomException(1442, result.getStatusCode()));
        }
    }

    @Override
    public void onFailureTask(int taskId, CustomException exception) {
        // Logs every failure, whether it comes from the network task or from the status check
        // above.
        Logger.logInfo("AMAZON", " onFailureTask " + exception.getException());
        apiListener.onFailureAPI(exception);
    }

    @Override
    public void onProgressUpdate(int progress) {

    }
}
