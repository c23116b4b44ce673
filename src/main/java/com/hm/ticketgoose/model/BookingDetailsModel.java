/*
 * Fetches booking details for a PNR through one queued request. When the status is "200", the
 * listener receives the whole response DTO; otherwise it receives a code 1442 exception carrying
 * the server's message.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.response_dto.BookingDetailsResponseDTO;
import com.hm.ticketgoose.model.imodel.IBookingDetailsModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

public class BookingDetailsModel implements Constants, IBookingDetailsModel, ITaskListener<BookingDetailsResponseDTO> {
    private int timeStampTaskId = -1;
    private IAPIListener<BookingDetailsResponseDTO> apiListeners;

    public BookingDetailsModel(IAPIListener<BookingDetailsResponseDTO> apiListeners) {
        this.apiListeners = apiListeners;
    }

    @Override
    public void getBookingDetails(String pnrNo) {
        // The PNR is passed unchanged to the request builder; this class does no validation of its
        // own.
        APIRequestDTO<BookingDetailsResponseDTO> bookingDetailsAPIRequest = RequestPopulateHandler.getHandler().getBookingDetailsAPIRequest(pnrNo);
        timeStampTaskId = TaskManager.getTaskManager().enqueueTask(this, bookingDetailsAPIRequest);
    }

    @Override
    public void onCompletedTask(int taskId, BookingDetailsResponseDTO result) {
        // Requires the exact string "200"; any other status, including other 2xx codes, is treated
        // as a failure.
        if ("200".compareTo(result.getStatusCode()) == 0) {
            apiListeners.onSuccessfulAPI(result);
        } else {
            onFailureTask(timeStampTaskId, new CustomException(1442, result.getStatusMessage()));
        }
    }

    @Override
    public void onFailureTask(int taskId, CustomException exception) {
        // Handles both network task failures and non-200 responses, forwarding each to the
        // listener unchanged.
        apiListeners.onFailureAPI(exception);
    }

    @Override
    public void onProgressUpdate(int progress) {

    }
}
