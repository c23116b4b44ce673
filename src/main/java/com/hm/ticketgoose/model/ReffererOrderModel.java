/*
 * Sends three referral calls (order, event and navigation) through the task manager and routes
 * each completion by task id to its own handler. Each call method stores its task id and replaces
 * the single listener, so all three results go to whichever listener was passed last. Order and
 * event responses count as successful only when the success flag is set and the nested data status
 * equals "success" ignoring case. Otherwise the status message is reported through onFailureAPI
 * with code 1442.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.model.apilistener.IRefferAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.RefferNavigationRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.RefferOrderRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.ReffererEventRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.dto.response_dto.RefferNavigationResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.ReffererResponseDTO;
import com.hm.ticketgoose.model.imodel.IReffererOrderModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

public class ReffererOrderModel implements IReffererOrderModel, ITaskListener<APIStatusDTO> {

    IRefferAPIListener iRefferAPIListener;
    /**
     * Each of the three ids starts at -1 and is overwritten by every new call of its kind, so only
     * the latest request of each kind is matched.
     */
    private int refferOrderTaskId = -1;
    private int refferEventTaskId = -1;
    private int refferNavigationTaskId = -1;

    @Override
    public void callRefferOrder(RefferOrderRequestDTO requestDTO, IRefferAPIListener iRefferAPIListener) {
        this.iRefferAPIListener = iRefferAPIListener;
        APIRequestDTO<ReffererResponseDTO> timeStampAPIRequest = RequestPopulateHandler.getHandler().refferOrder(requestDTO);
        refferOrderTaskId=TaskManager.getTaskManager().enqueueTask(this, timeStampAPIRequest);
    }

    @Override
    public void callRefferEvent(ReffererEventRequestDTO requestDTO, IRefferAPIListener iRefferAPIListener) {
        this.iRefferAPIListener = iRefferAPIListener;
        APIRequestDTO<ReffererResponseDTO> timeStampAPIRequest = RequestPopulateHandler.getHandler().refferEvent(requestDTO);
        refferEventTaskId=TaskManager.getTaskManager().enqueueTask(this, timeStampAPIRequest);

    }

    @Override
    public void callRefferNavigation(RefferNavigationRequestDTO requestDTO, IRefferAPIListener iRefferAPIListener) {
        this.iRefferAPIListener = iRefferAPIListener;
        APIRequestDTO<RefferNavigationResponseDTO> timeStampAPIRequest = RequestPopulateHandler.getHandler().refferNavigation(requestDTO);
        refferNavigationTaskId=TaskManager.getTaskManager().enqueueTask(this, timeStampAPIRequest);
    }

    @Override
    public void onCompletedTask(int i, APIStatusDTO response) {
        // Event is checked first, then order, then navigation. A null response or an unmatched id
        // produces no callback at all.
        if (refferEventTaskId == i) {

            if (response != null)
                handelRefferEventResponse((ReffererResponseDTO) response);

        }
        else if (refferOrderTaskId == i) {
            if (response != null)
                handelRefferOrderResponse((ReffererResponseDTO) response);
        }
        else if (refferNavigationTaskId == i) {
            if (response != null)
                handelRefferNavigationResponse((RefferNavigationResponseDTO) response);
        }
    }

    /**
     * Navigation has no failure path: when the success flag is false, nothing is sent to the
     * listener.
     */
    private void handelRefferNavigationResponse(RefferNavigationResponseDTO response) {

        if (response.isSuccess()) {
            iRefferAPIListener.onSuccessfulRefferNavigation(response);
        }
    }

    private void handelRefferOrderResponse(ReffererResponseDTO response) {
        // getData() is dereferenced directly, so a response with the success flag set must carry a
        // data object.
        if (response.isSuccess() && response.getData().getStatus().equalsIgnoreCase("success")) {
            iRefferAPIListener.onSuccessfulRefferOrderAPI(response);
        } else onFailureTask(refferEventTaskId, new CustomException(1442, response.getStatusMessage()));

    }


    private void handelRefferEventResponse(ReffererResponseDTO response) {
        if (response.isSuccess() && response.getData().getStatus().equalsIgnoreCase("success")) {
            iRefferAPIListener.onSuccessfulRefferEventAPI(response);
        } else onFailureTask(refferEventTaskId, new CustomException(1442, response.getStatusMessage()));
    }

    @Override
    public void onFailureTask(int i, CustomException e) {
        iRefferAPIListener.onFailureAPI(e);
    }

    @Override
    public void onProgressUpdate(int i) {

    }
}
