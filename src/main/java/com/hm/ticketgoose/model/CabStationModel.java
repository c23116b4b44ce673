/*
 * Fetches all cab stations, orders them and hands the list to the listener given at construction.
 * getStationList builds the request through RequestPopulateHandler and queues it on TaskManager
 * with this object as callback. A "200" reply is cast to StationsResponseDTO and its station list
 * is sorted by sequence number before onSuccessfulStationListAPI; any other status becomes
 * CustomException 1442, and failed tasks reach onFailureAPI unchanged.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.OnStationListModelListener;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.dto.response_dto.StationDTO;
import com.hm.ticketgoose.model.dto.response_dto.StationsResponseDTO;
import com.hm.ticketgoose.model.imodel.ICabStationListModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CabStationModel implements Constants, ICabStationListModel, ITaskListener<APIStatusDTO> {

    private OnStationListModelListener modelListener;
    private int timeStampTaskId = -1;
    private int stationListTaskId = -1;

    public CabStationModel(OnStationListModelListener modelListener) {
        this.modelListener = modelListener;
    }

    @Override
    public void getStationList() {
        APIRequestDTO<StationsResponseDTO> requestDTO = RequestPopulateHandler.getHandler().
                getAllStationsAPIRequest();
        // Holds the id of the latest station request, or -1 before any.
        stationListTaskId = TaskManager.getTaskManager().enqueueTask(this, requestDTO);
    }

    @Override
    public void onProgressUpdate(int progress) {

    }

    @Override
    public void onCompletedTask(int taskId, APIStatusDTO result) {
        if ("200".compareTo(result.getStatusCode()) == 0) {
            // Only the station request is queued by this class, so a successful reply is cast
            // straight to StationsResponseDTO.
            handleStationListResponse((StationsResponseDTO) result);
        } else {
            onFailureTask(taskId,
                    new CustomException(1442, result.getStatusMessage()));
        }
    }

    @Override
    public void onFailureTask(int taskId, CustomException e) {
        modelListener.onFailureAPI(e);
    }

    /**
     * Sorts the response's own list in place, so the sorted list the listener receives is the same
     * object held by the response.
     */
    private void handleStationListResponse(StationsResponseDTO responseDTO) {
        List<StationDTO> sList = responseDTO.getsList();
        Collections.sort(sList, new Comparator<StationDTO>() {
            @Override
            public int compare(StationDTO lhs, StationDTO rhs) {
                // Ascending order by seq: stations with seq 3, 1 and 2 come out as 1, 2, 3; equal
                // seq values keep their relative order because Collections.sort is stable.
                return lhs.getSeq() - rhs.getSeq();
            }
        });
        modelListener.onSuccessfulStationListAPI(sList);
    }
}
