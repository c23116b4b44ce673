/*
 * Sends a notification request and reports the status reply to a listener supplied with each call
 * rather than at construction. A "200" reply goes to onSuccessfulAPI. Any other status, or a task
 * failure, goes to onFailureAPI, with non-200 replies wrapped in code 1442.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.NotificationRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.imodel.INotificationModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

public class NotificationModel implements Constants, INotificationModel, ITaskListener<APIStatusDTO> {
    /**
     * Replaced on every sendNotification call, so replies are delivered to whichever listener was
     * passed most recently. It stays null until the first call.
     */
    private IAPIListener<APIStatusDTO> apiListener;
    private int timeStampTaskId = -1;

    @Override
    public void sendNotification(NotificationRequestDTO notificationRequestDTO, IAPIListener<APIStatusDTO> apiListener) {
        // Stored before the task is enqueued, so the field is already set by the time a reply can
        // arrive.
        this.apiListener = apiListener;
        APIRequestDTO<APIStatusDTO> requestDTO = RequestPopulateHandler.getHandler().getNotificationAPIRequest(notificationRequestDTO);
        timeStampTaskId = TaskManager.getTaskManager().enqueueTask(this, requestDTO);
    }

    @Override
    public void onCompletedTask(int taskId, APIStatusDTO result) {
        if("200".compareTo(result.getStatusCode())==0) {
            apiListener.onSuccessfulAPI(result);
        }else{
            onFailureTask(taskId, new CustomException(1442, result.getStatusMessage()));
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
