/*
 * Fetches a bus's GPS position and reports it to the listener given at construction.
 * getBusLocationDetails builds the request through RequestPopulateHandler and queues it on
 * TaskManager with this object as callback. A non-null GpsBusDto is passed on as success; a null
 * result or a failed task reaches the listener as a CustomException.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.BusTrackRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.GpsBusDto;
import com.hm.ticketgoose.model.imodel.IBusTrackingModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

/**
 * Model class for tracking bus location
 */
public class BusTrackingModel implements Constants, IBusTrackingModel, ITaskListener<GpsBusDto> {

    private IAPIListener<GpsBusDto> apiListener;
    /**
     * Holds the id of the latest queued tracking request, or -1 before any.
     */
    private int busTrackingTaskId = -1;

    public BusTrackingModel(IAPIListener<GpsBusDto> apiListener) {
        this.apiListener = apiListener;
    }

    @Override
    public void getBusLocationDetails(BusTrackRequestDTO requestDTO) {
        APIRequestDTO<GpsBusDto> apiRequestDTO = RequestPopulateHandler.getHandler().
                getBusTrackingAPIRequest(requestDTO);
        busTrackingTaskId = TaskManager.getTaskManager().enqueueTask(this, apiRequestDTO);
    }

    @Override
    public void onProgressUpdate(int progress) {

    }

    @Override
    public void onCompletedTask(int taskId, GpsBusDto result) {
        // No status code is checked here; any non-null reply is treated as a location.
        if (result != null) {
            apiListener.onSuccessfulAPI(result);
        } else {
            // A null reply becomes code 1442 with a fixed message, so the listener always hears
            // back.
            apiListener.onFailureAPI(new CustomException(1442,
                    "Cannot track bus location"));
        }

    }

    @Override
    public void onFailureTask(int taskId, CustomException e) {
        apiListener.onFailureAPI(e);
    }

}
