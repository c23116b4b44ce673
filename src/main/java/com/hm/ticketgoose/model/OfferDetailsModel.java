/*
 * Requests the offer details list through the shared task manager and reports back to a listener
 * supplied with each call. getOfferDetailsList stores the listener and the task id. The task
 * manager later calls onCompletedTask, which accepts a response only for that id, with status code
 * "200" and message "Success", and then requires a non-empty offer list before calling the success
 * callback. Every other outcome goes through onFailureTask, which logs it and forwards a
 * CustomException.
 */
package com.hm.ticketgoose.model;

import android.util.Log;

import com.hm.ticketgoose.model.apilistener.OnOfferDetailsModelListener;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.dto.response_dto.OfferDetailsDTO;
import com.hm.ticketgoose.model.imodel.IOfferDetailsModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

public class OfferDetailsModel implements IOfferDetailsModel, ITaskListener<APIStatusDTO> {

    private OnOfferDetailsModelListener onOfferDetailsModelListener;

    /**
     * Id of the pending request, -1 until getOfferDetailsList runs; a completion with any other id
     * is treated as a failure.
     */
    private int task = -1;

    @Override
    public void getOfferDetailsList(OnOfferDetailsModelListener onOfferDetailsModelListener) {
        // Stored before enqueueing, so the listener is already set when a callback arrives.
        this.onOfferDetailsModelListener = onOfferDetailsModelListener;

        APIRequestDTO<OfferDetailsDTO> apiRequestDTO = RequestPopulateHandler.getHandler().getOfferDetailsList();
        task = TaskManager.getTaskManager().enqueueTask(this, apiRequestDTO);
    }

    @Override
    public void onCompletedTask(int i, APIStatusDTO response) {
        try {
            if (task == i) {
                // The status code must equal "200" exactly and the message must match "Success"
                // ignoring case.
                if (response != null && "200".compareTo(response.getStatusCode()) == 0 && response.getStatusMessage().equalsIgnoreCase("Success")) {
                    handleOfferDetailsResponse(i, (OfferDetailsDTO) response);
                } else {
                    onFailureTask(i, new CustomException(task, response.getStatusMessage()));
                }
            } else {
                onFailureTask(i, new CustomException(task, response.getStatusMessage()));
            }
        } catch (Exception e) {
            // Any exception thrown above is reported with its own message. This includes a null
            // response reaching getStatusMessage and a response that cannot be cast to
            // OfferDetailsDTO.
            onFailureTask(i, new CustomException(task, e.getMessage()));
        }

    }

    @Override
    public void onFailureTask(int i, CustomException e) {
        Log.e("eroor","================= "+e.getMessage());
        onOfferDetailsModelListener.onFailureOfferDetailsAPI(e);
    }

    @Override
    public void onProgressUpdate(int i) {
    }

    private void handleOfferDetailsResponse(int i, OfferDetailsDTO offerDetailsDTO) {
        // A null DTO, a null list or an empty list each count as a failure with the message "No
        // offer list".
        if (offerDetailsDTO != null && offerDetailsDTO.getOfferListDTOList() != null && offerDetailsDTO.getOfferListDTOList().size() > 0) {
            onOfferDetailsModelListener.onSuccessfulOfferDetailsAPI(offerDetailsDTO);
        } else {
            onFailureTask(i, new CustomException(i, "No offer list"));
        }
    }
}
