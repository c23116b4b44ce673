package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.response_dto.ConfirmBookingResponseDTO;
import com.hm.ticketgoose.model.imodel.IConfirmBookingModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

/**
 * This class is responsible for confirm booking feature.
 * 
 * 
 */
public class ConfirmBookingModel implements Constants, IConfirmBookingModel,
		ITaskListener<ConfirmBookingResponseDTO> {
	private IAPIListener<ConfirmBookingResponseDTO> apiListener;
	private int confirmBookTaskId = -1;

	/**
	 * This method initializes the API listener.
	 * 
	 * @param listener
	 */
	public ConfirmBookingModel(IAPIListener<ConfirmBookingResponseDTO> listener) {
		// The listener is fixed for the model's lifetime and receives every result and failure.
		apiListener = listener;
	}

	/**
	 * This method retrieves the confirm booking data.
	 * 
	 * @param BookingId
	 */
	@Override
	public void checkBooking(String BookingId) {
		APIRequestDTO<ConfirmBookingResponseDTO> confirmBookingAPIRequest = RequestPopulateHandler
				.getHandler().getConfirmBookingAPIRequest(BookingId);
		// The id is recorded but never compared in onCompletedTask, so every completion is treated
		// as this booking request.
		confirmBookTaskId = TaskManager.getTaskManager().enqueueTask(this,
				confirmBookingAPIRequest);
	}


	/**
	 * @param requestType
	 *            Request type of the API call.
	 * @param result
	 *            API response dto.
	 */
	@Override
	public void onCompletedTask(int requestType, ConfirmBookingResponseDTO result) {
		// The status code must be non-null. Only exactly "200" is success. Any other status is
		// reported as code 1442 with the server message.
		if ("200".compareTo(result.getStatusCode()) == 0) {
			apiListener.onSuccessfulAPI(result);
		} else {
			onFailureTask(confirmBookTaskId, new CustomException(1442,
					result.getStatusMessage()));
		}

	}

	/**
	 * Called to report a progress update for a specific listener.
	 * 
	 * @param progress
	 *            Current value of the progress.
	 */
	@Override
	public void onProgressUpdate(int progress) {
	}

	/**
	 * @param taskId
	 *            Task id of the API call.
	 * @param ex
	 *            Custom expection to indicate failure scenarios.
	 */
	@Override
	public void onFailureTask(int taskId, CustomException ex) {
		apiListener.onFailureAPI(ex);

	}

}
