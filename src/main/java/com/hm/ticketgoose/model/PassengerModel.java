/*
 * Fetches passenger page parameters for a payment id through the task manager and forwards the
 * typed response to the listener given at construction. A status code of "200" goes to
 * onSuccessfulAPI. Any other code becomes a CustomException with code 1442 passed to onFailureAPI.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.response_dto.PassengerParameterResponseDTO;
import com.hm.ticketgoose.model.imodel.IPassengerModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

public class PassengerModel implements Constants, IPassengerModel, ITaskListener<PassengerParameterResponseDTO> {

    private IAPIListener<PassengerParameterResponseDTO> apiListener;


    public PassengerModel(IAPIListener<PassengerParameterResponseDTO> apiListener) {
        this.apiListener = apiListener;
    }

    /**
     * Holds the id returned by enqueueTask. onCompletedTask does not compare against it, so every
     * completion reaching this listener is handled the same way.
     */
    private int timeStampTaskId = -1;

    @Override
    public void getPassengerPageParameters(String paymentId) {
        APIRequestDTO<PassengerParameterResponseDTO> timeStampAPIRequest = RequestPopulateHandler.getHandler().getPassengerPageParameters(paymentId);
        timeStampTaskId = TaskManager.getTaskManager().enqueueTask(this, timeStampAPIRequest);
    }

    @Override
    public void onCompletedTask(int i, PassengerParameterResponseDTO response) {
        if ("200".compareTo(response.getStatusCode()) == 0) {
            apiListener.onSuccessfulAPI(response);
        } else {
            onFailureTask(i, new CustomException(1442, response.getStatusMessage()));
        }
    }

    @Override
    public void onFailureTask(int i, CustomException e) {
        apiListener.onFailureAPI(e);
    }

    @Override
    public void onProgressUpdate(int i) {
    }
}
