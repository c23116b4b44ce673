/*
 * Requests the motel list for a bus code through the shared task manager and hands the listener
 * the list itself rather than the whole response. The model is its own task listener: a "200"
 * reply yields getMotelList, and any other status yields a CustomException with code 1442 holding
 * the status message.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.response_dto.MotelList;
import com.hm.ticketgoose.model.dto.response_dto.MotelListResponseDTO;
import com.hm.ticketgoose.model.imodel.IMotelListModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

import java.util.List;

public class MotelListModel implements Constants, IMotelListModel, ITaskListener<MotelListResponseDTO> {
    private IAPIListener<List<MotelList>> apiListener;
    private int timeStampTaskId = -1;

    public MotelListModel(IAPIListener<List<MotelList>> apiListener) {
        this.apiListener = apiListener;
    }

    @Override
    public void getMotelList(String lowerCaseBusCode) {
        // The bus code is passed on exactly as given; no case conversion is done here.
        APIRequestDTO<MotelListResponseDTO> motelListAPIRequestDTO = RequestPopulateHandler.getHandler()
                .getMotelListAPIRequest(lowerCaseBusCode);
        timeStampTaskId = TaskManager.getTaskManager()
                .enqueueTask(this, motelListAPIRequestDTO);
    }

    @Override
    public void onCompletedTask(int taskId, MotelListResponseDTO result) {
        if("200".compareTo(result.getStatusCode())==0) {
            apiListener.onSuccessfulAPI(result.getMotelList());
        }else{
            onFailureTask(timeStampTaskId, new CustomException(1442, result.getStatusMessage()));
        }
    }

    @Override
    public void onFailureTask(int taskId, CustomException exception) {
        // Task failures and non-200 replies both end here, so the listener can tell them apart
        // only through the exception it receives.
        apiListener.onFailureAPI(exception);
    }

    @Override
    public void onProgressUpdate(int percentageCompleted) {

    }
}
