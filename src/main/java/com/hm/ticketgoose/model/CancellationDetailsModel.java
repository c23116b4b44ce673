/*
 * Fetches cancellation details for a cancellation id and reports them to the listener given at
 * construction. getCancellationDetails builds the request through RequestPopulateHandler and
 * queues it on TaskManager with this object as callback. A "200" reply is passed on whole; any
 * other status becomes CustomException 1442 with the server's message, and failed tasks reach the
 * listener unchanged.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.response_dto.CancellationDetailsResponseDTO;
import com.hm.ticketgoose.model.imodel.ICancellationDetailsModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

/**
 * Model class for cancellation details
 */
public class CancellationDetailsModel implements Constants, ICancellationDetailsModel,
        ITaskListener<CancellationDetailsResponseDTO> {

    private IAPIListener<CancellationDetailsResponseDTO> apiListener;
    /**
     * Holds the id of the latest queued cancellation request, or -1 before any.
     */
    private int cancelTaskId = -1;

    public CancellationDetailsModel(IAPIListener<CancellationDetailsResponseDTO> apiListener) {
        this.apiListener = apiListener;
    }

    @Override
    public void getCancellationDetails(String cncId) {
        APIRequestDTO<CancellationDetailsResponseDTO> requestDTO = RequestPopulateHandler.getHandler().
                getCancelDetailsAPIRequest(cncId);
        cancelTaskId = TaskManager.getTaskManager().enqueueTask(this, requestDTO);
    }

    @Override
    public void onProgressUpdate(int progress) {

    }

    @Override
    public void onCompletedTask(int taskId, CancellationDetailsResponseDTO result) {
        // Only an exact "200" status counts as success.
        if ("200".compareTo(result.getStatusCode()) == 0) {
            apiListener.onSuccessfulAPI(result);
        } else {
            // The server's status message is kept so the listener can show why the lookup failed.
            onFailureTask(cancelTaskId,
                    new CustomException(1442, result.getStatusMessage()));
        }

    }

    @Override
    public void onFailureTask(int taskId, CustomException e) {
        apiListener.onFailureAPI(e);
    }

}
