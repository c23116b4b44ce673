/*
 * Fetches insurance details for a trace id through the shared task manager and reports them to the
 * listener. The model enqueues itself as the task listener, so the reply arrives in
 * onCompletedTask. A "200" response is forwarded whole, and any other status becomes a failure.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.response_dto.BaseInsuranceDetailsResponse;
import com.hm.ticketgoose.model.imodel.ILifeInsuranceModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

public class LifeInsuranceModel implements Constants, ILifeInsuranceModel, ITaskListener<BaseInsuranceDetailsResponse> {

    private IAPIListener<BaseInsuranceDetailsResponse> apiListener;
    /**
     * Holds the id returned by the last enqueue, or -1 before any request; it is only passed along
     * to onFailureTask, which does not read it.
     */
    private int lifeInsuranceTaskId = -1;

    public LifeInsuranceModel(IAPIListener<BaseInsuranceDetailsResponse> apiListener) {
        this.apiListener = apiListener;
    }

    @Override
    public void getInsuranceDetails(String traceId) {
        // Build a proper APIRequestDTO using RequestPopulateHandler
        APIRequestDTO<BaseInsuranceDetailsResponse> apiRequestDTO = RequestPopulateHandler.getHandler().getInsuranceDetails(traceId);
        lifeInsuranceTaskId = TaskManager.getTaskManager().enqueueTask(this, apiRequestDTO);
    }

    @Override
    public void onCompletedTask(int taskID, BaseInsuranceDetailsResponse result) {
        // Only the exact string "200" counts as success. For example, a status of "500" becomes a
        // CustomException with code 1442 that carries the server's status message.
        if ("200".compareTo(result.getStatusCode()) == 0) {
            // Success: Directly return the response
           apiListener.onSuccessfulAPI(result);
        } else {
            // Failure if status is not 200
            onFailureTask(lifeInsuranceTaskId, new CustomException(1442, result.getStatusMessage()));
        }
    }

    @Override
    public void onFailureTask(int taskId, CustomException exception) {
        apiListener.onFailureAPI(exception);
    }

    @Override
    public void onProgressUpdate(int percentageCompleted) {}
}
