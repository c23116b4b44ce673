/*
 * Sends a request to share the ticket for a PNR to an email address. It reports the server's
 * status message, as a String, to the listener given at construction.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

public class ShareTicketModel implements Constants, ITaskListener<APIStatusDTO> {

    private IAPIListener<String> iapiListener;

    public ShareTicketModel(IAPIListener<String> iapiListener) {
        this.iapiListener = iapiListener;
    }

    private int shareTaskId = -1;

    public void shareTicket(String pnr, String email) {
        APIRequestDTO<APIStatusDTO> shareTicketAPIRequest = RequestPopulateHandler.getHandler().getShareTicketAPIRequest(pnr, email);
        shareTaskId = TaskManager.getTaskManager().enqueueTask(this, shareTicketAPIRequest);
    }

    @Override
    public void onCompletedTask(int i, APIStatusDTO response) {
        // The status code is tested before the task id. A non-200 response always fails with code
        // 1442, while a 200 response for another task id is dropped with no callback.
        if ("200".compareTo(response.getStatusCode()) == 0) {

            if (shareTaskId == i) {

                iapiListener.onSuccessfulAPI(response.getStatusMessage());

            }

        } else {

            onFailureTask(i, new CustomException(1442, response.getStatusMessage()));
        }
    }

    @Override
    public void onFailureTask(int i, CustomException e) {
        iapiListener.onFailureAPI(e);
    }

    @Override
    public void onProgressUpdate(int i) {
    }
}
