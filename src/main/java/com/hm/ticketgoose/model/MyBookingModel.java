/*
 * Searches the user's bookings with the given request DTO and returns the full response to the
 * listener. The model enqueues itself with the shared task manager. Each reply is sorted by status
 * code into success, a distinct 1021 failure, or a general 1442 failure.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.MyBookingsRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.MyBookingResponseDTO;
import com.hm.ticketgoose.model.imodel.IMyBookingModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

public class MyBookingModel implements Constants, IMyBookingModel, ITaskListener<MyBookingResponseDTO> {
    private IAPIListener<MyBookingResponseDTO> apiListener;
    /**
     * Holds the id returned by the latest enqueue, or -1 before it. A second search overwrites it,
     * and the value is only handed on to onFailureTask.
     */
    private int myBookingTaskId=-1;

    public MyBookingModel(IAPIListener<MyBookingResponseDTO> apiListener) {
        this.apiListener = apiListener;
    }

    @Override
    public void searchMyBooking(MyBookingsRequestDTO myBookingsRequestDTO) {
        APIRequestDTO<MyBookingResponseDTO> myBookingsAPIRequestDTO = RequestPopulateHandler.getHandler().getMyBookingsAPIRequest(myBookingsRequestDTO);
        myBookingTaskId = TaskManager.getTaskManager().enqueueTask(this, myBookingsAPIRequestDTO);
    }

    @Override
    public void onCompletedTask(int taskId, MyBookingResponseDTO result) {
        if("200".compareTo(result.getStatusCode())==0) {
            apiListener.onSuccessfulAPI(result);
        } else if ("1021".compareTo(result.getStatusCode())==0) {
            onFailureTask(myBookingTaskId, new CustomException(1021, result.getStatusMessage()));
        }else {
            onFailureTask(myBookingTaskId, new CustomException(1442, result.getStatusMessage()));
        }
    }

    @Override
    public void onFailureTask(int taskId, CustomException exception) {
        apiListener.onFailureAPI(exception);
    }

    @Override
    public void onProgressUpdate(int percentageCompleted) {

    }
}
