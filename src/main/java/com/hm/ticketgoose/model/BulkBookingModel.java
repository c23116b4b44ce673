/*
 * Sends a bulk-booking request and reports the server's status to a single listener. On "200" the
 * listener receives the whole status object; on any other status it receives a code 1442 exception
 * built from the server's message.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.BulkBookingRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.imodel.IBulkBookingModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

public class BulkBookingModel implements Constants, IBulkBookingModel, ITaskListener<APIStatusDTO> {
    private int bulkBookingTaskId = -1;
    private IAPIListener<APIStatusDTO> apiListener;

    public BulkBookingModel(IAPIListener<APIStatusDTO> listener) {
        this.apiListener = listener;
    }

    @Override
    public void sendBulkBooking(BulkBookingRequestDTO bulkBookingRequestDTO) {
        // The request built from the DTO is enqueued with this object as its listener, so the
        // outcome comes back through onCompletedTask or onFailureTask.
        APIRequestDTO<APIStatusDTO> bulkBookingAPIRequest = RequestPopulateHandler.getHandler().getBulkBookingAPIRequest(bulkBookingRequestDTO);
        bulkBookingTaskId = TaskManager.getTaskManager().enqueueTask(this, bulkBookingAPIRequest);
    }

    @Override
    public void onCompletedTask(int taskId, APIStatusDTO result) {
        // Success is decided only by the status string equalling "200"; the message is not
        // checked.
        if ("200".compareTo(result.getStatusCode()) == 0) {
            apiListener.onSuccessfulAPI(result);
        } else {
            onFailureTask(bulkBookingTaskId, new CustomException(1442, result.getStatusMessage()));
        }
    }

    @Override
    public void onFailureTask(int taskId, CustomException exception) {
        // The final step for every failure path: the exception reaches the listener as it is.
        apiListener.onFailureAPI(exception);
    }

    @Override
    public void onProgressUpdate(int progress) {

    }
}
