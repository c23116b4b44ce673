/*
 * Fetches detailed routing for a bus and hands it to a listener passed with each request.
 * getBusRoutingDetails stores that listener, builds the request through RequestPopulateHandler and
 * queues it on TaskManager with this object as callback. A non-null Document is passed on as
 * success; a null one or a failed task reaches the listener as a CustomException.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.RoutingRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.Document;
import com.hm.ticketgoose.model.imodel.IBusRoutingModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

/**
 * Model class to get the detailed routing information.
 */
public class BusRoutingModel implements Constants, IBusRoutingModel, ITaskListener<Document> {

    /**
     * Set by getBusRoutingDetails, so it must be called before any task callback arrives.
     */
    private IAPIListener<Document> apiListener;
    private int timeStampTaskId = -1;

    @Override
    public void getBusRoutingDetails(RoutingRequestDTO requestDTO, IAPIListener<Document> apiListener) {
        // Only one listener is held, so a second request replaces it and results of an earlier
        // queued request also go to the new listener.
        this.apiListener = apiListener;
        APIRequestDTO<Document> busRoutingAPIRequest = RequestPopulateHandler.getHandler().
                getBusRoutingAPIRequest(requestDTO);
        timeStampTaskId = TaskManager.getTaskManager().enqueueTask(this, busRoutingAPIRequest);
    }

    @Override
    public void onProgressUpdate(int progress) {

    }

    @Override
    public void onCompletedTask(int taskId, Document result) {
        // A null result is reported as a failure, so the listener always hears back.
        if(result != null){
            apiListener.onSuccessfulAPI(result);
        } else {
            // Code 1442 with a fixed message stands in for the missing document.
            apiListener.onFailureAPI(new CustomException(1442, "Cannot get routing details"));
        }
    }

    @Override
    public void onFailureTask(int taskId, CustomException e) {
        apiListener.onFailureAPI(e);
    }

}
