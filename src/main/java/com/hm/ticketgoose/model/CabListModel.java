/*
 * Fetches the list of cabs changed since a given timestamp and hands only that list to the
 * listener given at construction. getCabList passes the timestamp to RequestPopulateHandler and
 * queues the request on TaskManager with this object as callback. A "200" reply is unwrapped to
 * its cab list; any other status becomes CustomException 1442, and failed tasks reach the listener
 * unchanged.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.response_dto.CabList;
import com.hm.ticketgoose.model.dto.response_dto.CabListResponseDTO;
import com.hm.ticketgoose.model.imodel.ICabListModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

import java.util.List;

/**
 * Model class to fetch list of cabs
 */
public class CabListModel implements Constants,ICabListModel, ITaskListener<CabListResponseDTO> {

    private int timeStampTaskId = -1;
    /**
     * Typed on the cab list rather than the response, so callers never see the status fields.
     */
    private IAPIListener<List<CabList>> apiListener;

    public CabListModel(IAPIListener<List<CabList>> callback) {
        this.apiListener = callback;
    }


    @Override
    public void getCabList(int lastTimeStamp) {
        APIRequestDTO<CabListResponseDTO> cabListRequestDTO = RequestPopulateHandler.getHandler().
                getCabListAPIRequest(lastTimeStamp);
        // Holds the id of the latest queued request; a new call overwrites it.
        timeStampTaskId = TaskManager.getTaskManager().enqueueTask(this, cabListRequestDTO);
    }

    @Override
    public void onProgressUpdate(int progress) {

    }

    @Override
    public void onCompletedTask(int taskId, CabListResponseDTO result) {
        if ("200".compareTo(result.getStatusCode()) == 0) {
            // Only the list is passed on, so a successful reply with no cabs reaches the listener
            // as whatever getCabList returns.
            apiListener.onSuccessfulAPI(result.getCabList());
        } else {
            onFailureTask(timeStampTaskId,
                    new CustomException(1442, result.getStatusMessage()));
        }
    }

    @Override
    public void onFailureTask(int taskId, CustomException e) {
        apiListener.onFailureAPI(e);
    }

}
