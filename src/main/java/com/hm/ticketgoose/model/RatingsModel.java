/*
 * Sends a ratings save request and reports the result to the listener passed with that request.
 * saveRatings must run before any completion arrives, because the listener field is set only there
 * and both onCompletedTask and onFailureTask call it. A status code of "200" passes the whole
 * response to onSuccessfulAPI; any other code yields a CustomException with code 1442.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.SaveRatingsRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.imodel.IRatingsModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

public class RatingsModel implements Constants, IRatingsModel, ITaskListener<APIStatusDTO> {

    private IAPIListener<APIStatusDTO> apiListener;


    public RatingsModel() {
    }

    /**
     * Recorded from enqueueTask but not checked when a task completes.
     */
    private int timeStampTaskId = -1;

    @Override
    public void saveRatings(SaveRatingsRequestDTO saveRatingsRequestDTO, IAPIListener<APIStatusDTO> apiListener) {
        this.apiListener = apiListener;
        APIRequestDTO<APIStatusDTO> timeStampAPIRequest = RequestPopulateHandler.getHandler().getSaveRatingsAPIRequest(saveRatingsRequestDTO);
        timeStampTaskId = TaskManager.getTaskManager().enqueueTask(this, timeStampAPIRequest);
    }

    @Override
    public void onCompletedTask(int i, APIStatusDTO response) {
        if ("200".compareTo(response.getStatusCode()) == 0) {
            apiListener.onSuccessfulAPI(response);
        } else {
            onFailureTask(i, new CustomException(1442, response.getStatusMessage()));
        }
    }

    @Override
    public void onFailureTask(int i, CustomException e) {
        apiListener.onFailureAPI(e);
    }

    @Override
    public void onProgressUpdate(int i) {
    }
}
