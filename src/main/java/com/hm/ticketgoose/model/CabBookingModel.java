/*
 * Fetches the user's cab bookings and passes the response to the listener given at construction.
 * searchMyBooking builds the request through RequestPopulateHandler and queues it on TaskManager
 * with this object as callback. onCompletedTask forwards a "200" reply whole, keeps status "1021"
 * as its own exception code so callers can tell it apart, and maps every other status to code
 * 1442; failed tasks reach the listener unchanged.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.MyBookingsRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.MyBookingResponseDTO;
import com.hm.ticketgoose.model.imodel.ICabBookingModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

/**
 * Model class for fetching my bookings
 */
public class CabBookingModel implements Constants, ICabBookingModel, ITaskListener<MyBookingResponseDTO> {

    /**
     * Holds the id of the latest queued bookings request, or -1 before any.
     */
    private int myBookingTaskId = -1;
    private IAPIListener<MyBookingResponseDTO> apiListener;

    public CabBookingModel(IAPIListener<MyBookingResponseDTO> callback) {
        this.apiListener = callback;
    }

    @Override
    public void searchMyBooking(MyBookingsRequestDTO requestDTO) {
        APIRequestDTO<MyBookingResponseDTO> requestDTOObj = RequestPopulateHandler.getHandler().
                getCabBookingsAPIRequest(requestDTO);
        myBookingTaskId = TaskManager.getTaskManager().enqueueTask(this, requestDTOObj);
    }

    @Override
    public void onProgressUpdate(int progress) {

    }

    @Override
    public void onCompletedTask(int taskId, MyBookingResponseDTO result) {
        if ("200".compareTo(result.getStatusCode()) == 0) {
            apiListener.onSuccessfulAPI(result);
        } else if ("1021".compareTo(result.getStatusCode()) == 0) {
            onFailureTask(myBookingTaskId,
                    new CustomException(1021, result.getStatusMessage()));
        } else {
            // Every other non-200 status becomes code 1442 with the server's message.
            onFailureTask(myBookingTaskId,
                    new CustomException(1442, result.getStatusMessage()));
        }

    }

    @Override
    public void onFailureTask(int taskId, CustomException e) {
        apiListener.onFailureAPI(e);
    }

}
