/*
 * Fetches cancellation terms for a booking request and reports them to the listener given at
 * construction. getCancellationTerms builds the request through RequestPopulateHandler and queues
 * it on TaskManager with this object as callback. A "200" reply is passed on whole; any other
 * status becomes CustomException 1442 with the server's message, and failed tasks reach the
 * listener unchanged, so each request ends in one success or one failure call.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.CancellationTermsRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.CancellationTermsResponseDTO;
import com.hm.ticketgoose.model.imodel.ICancellationTermsModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

/**
 * Model class for cancellation terms and conditions
 */
public class CancellationTermsModel implements Constants, ICancellationTermsModel,
        ITaskListener<CancellationTermsResponseDTO> {

    private IAPIListener<CancellationTermsResponseDTO> apiListener;
    /**
     * Holds the id of the latest queued terms request, or -1 before any.
     */
    private int cancelTermsTaskId = -1;

    public CancellationTermsModel(IAPIListener<CancellationTermsResponseDTO> apiListener) {
        this.apiListener = apiListener;
    }

    @Override
    public void getCancellationTerms(CancellationTermsRequestDTO requestDTO) {
        APIRequestDTO<CancellationTermsResponseDTO> cancelDetailsAPIRequest = RequestPopulateHandler.getHandler().
                getCancellationTerms(requestDTO);
        cancelTermsTaskId = TaskManager.getTaskManager().enqueueTask(this, cancelDetailsAPIRequest);
    }

    @Override
    public void onProgressUpdate(int progress) {

    }

    @Override
    public void onCompletedTask(int taskId, CancellationTermsResponseDTO result) {
        // Only an exact "200" status counts as success.
        if ("200".compareTo(result.getStatusCode()) == 0) {
            apiListener.onSuccessfulAPI(result);
        } else {
            // A non-200 reply takes the same failure path as a failed task, keeping the listener's
            // error handling in one place.
            onFailureTask(cancelTermsTaskId,
                    new CustomException(1442, result.getStatusMessage()));
        }

    }

    @Override
    public void onFailureTask(int taskId, CustomException e) {
        apiListener.onFailureAPI(e);
    }

}
