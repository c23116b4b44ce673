/*
 * Handles two cab requests, fetching a cab order's details and placing a cab booking, through one
 * task callback typed on the shared APIStatusDTO base. Each public method builds its request
 * through RequestPopulateHandler and queues it on TaskManager, keeping the returned task id.
 * onCompletedTask tells the replies apart by comparing the task id with cabBookingTaskId and casts
 * the result to the matching response type before calling the listener's separate success method.
 * Non-200 statuses and failed tasks both end in onFailureAPI.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.OnCabBookingModelListener;
import com.hm.ticketgoose.model.dto.request_dto.CabBookingRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.dto.response_dto.CabDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.TentativeBookingResponseDTO;
import com.hm.ticketgoose.model.imodel.ICabBookingDetailsModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

public class CabBookingDetailsModel implements Constants, ICabBookingDetailsModel, ITaskListener<APIStatusDTO> {

    private OnCabBookingModelListener modelListener;
    /**
     * Holds the task id of the latest cab-details request, not a station list.
     */
    private int stationListTaskId = -1;
    /**
     * Compared with incoming task ids to recognise the booking reply; it is overwritten on each
     * bookCab call.
     */
    private int cabBookingTaskId = 10;

    public CabBookingDetailsModel(OnCabBookingModelListener modelListener) {
        this.modelListener = modelListener;
    }

    @Override
    public void getCabDetails(String orderId) {
        APIRequestDTO<CabDetailsResponseDTO> requestDTO = RequestPopulateHandler.getHandler().
                getCabDetailsAPIRequest(orderId);
        stationListTaskId = TaskManager.getTaskManager().enqueueTask(this, requestDTO);
    }

    @Override
    public void bookCab(CabBookingRequestDTO requestDTO) {
        APIRequestDTO<TentativeBookingResponseDTO> dto = null;
        try {
            // Building the booking request can throw; the error goes straight to the listener and
            // no task is queued.
            dto = RequestPopulateHandler.getHandler().bookCab(requestDTO);
        } catch (CustomException e) {

            e.printStackTrace();
            modelListener.onFailureAPI(e);
            return;
        }
        cabBookingTaskId = TaskManager.getTaskManager().enqueueTask(this, dto);
    }

    @Override
    public void onProgressUpdate(int progress) {

    }

    @Override
    public void onCompletedTask(int taskId, APIStatusDTO result) {
        if ("200".compareTo(result.getStatusCode()) == 0) {
            // Only a task id equal to the latest booking id is read as a booking reply; every
            // other successful reply is cast to CabDetailsResponseDTO.
            if (taskId == cabBookingTaskId) {
                TentativeBookingResponseDTO responseDTO = (TentativeBookingResponseDTO) result;
                modelListener.onSuccessfulCabAPI(responseDTO);
            } else {
                CabDetailsResponseDTO responseDTO = (CabDetailsResponseDTO) result;
                modelListener.onSuccessfulAPI(responseDTO);
            }
        } else {
            // The incoming task id is passed on here, and the failure goes to the same listener
            // whichever request failed.
            onFailureTask(taskId,
                    new CustomException(1442, result.getStatusMessage()));
        }
    }

    @Override
    public void onFailureTask(int taskId, CustomException e) {
        modelListener.onFailureAPI(e);
    }

}
