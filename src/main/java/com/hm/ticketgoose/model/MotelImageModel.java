/*
 * Sends an upload request for a motel image keyed by an email address and reports back only the
 * resulting image path. The model enqueues itself as the task listener. A "200" reply passes
 * getImagePath to the listener, and any other status becomes a CustomException with code 1442.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.response_dto.MotelImageResponseDTO;
import com.hm.ticketgoose.model.imodel.IMotelImageModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

public class MotelImageModel implements Constants, IMotelImageModel, ITaskListener<MotelImageResponseDTO> {
    /**
     * Typed for String rather than the response DTO because callers receive just the image path.
     */
    private IAPIListener<String> apiListener;
    /**
     * Set to the id returned by the enqueue, or -1 before it. It is only handed to onFailureTask,
     * which does not read it.
     */
    private int timeStampTaskId = -1;

    public MotelImageModel(IAPIListener<String> apiListener) {
        this.apiListener = apiListener;
    }

    @Override
    public void uploadMotelImage(String email) {
        APIRequestDTO<MotelImageResponseDTO> requestDTO = RequestPopulateHandler.getHandler().getUploadMotelImageAPIRequest(email);
        timeStampTaskId = TaskManager.getTaskManager().enqueueTask(this, requestDTO);
    }

    @Override
    public void onCompletedTask(int taskId, MotelImageResponseDTO result) {
        if("200".compareTo(result.getStatusCode())==0) {
            apiListener.onSuccessfulAPI(result.getImagePath());
        }else{
            onFailureTask(timeStampTaskId, new CustomException(1442, result.getStatusMessage()));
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
