/*
 * Requests a tentative booking through TaskManager and reports either the booking id from the
 * response or a CustomException to the IAPIListener. The listener is the only output; the model
 * writes no shared state.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.TentativeBookingRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.TentativeBookingResponseDTO;
import com.hm.ticketgoose.model.imodel.ITentativeBookingModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

public class TentativeBookingModel implements Constants,
		ITentativeBookingModel, ITaskListener<TentativeBookingResponseDTO> {

	private int timeStampTaskId = -1;
	private IAPIListener<String> apiListener;

	/**
	 * Status code returned when the selected trip is closed.
	 */
	private static final String TRIP_CLOSED = "E0016";

	public TentativeBookingModel(IAPIListener<String> apiListener) {
		this.apiListener = apiListener;
	}

	/**
	 * If building the request throws CustomException, the listener receives it at once and nothing
	 * is enqueued.
	 */
	@Override
	public void getBookingId(TentativeBookingRequestDTO prequestDTO) {
		try {
			RequestPopulateHandler handler = RequestPopulateHandler
					.getHandler();
			APIRequestDTO<TentativeBookingResponseDTO> request = handler
					.getTentativeBookingAPIRequest(prequestDTO);
			TaskManager manager = TaskManager.getTaskManager();
			timeStampTaskId = manager.enqueueTask(this, request);
		} catch (CustomException exception) {
			apiListener.onFailureAPI(exception);
		}

	}

	/**
	 * Status "200" passes the booking id on; TRIP_CLOSED becomes code 1446, so the caller can tell
	 * a closed trip apart from other failures, which become 1442. Both failure codes carry the
	 * server's status message.
	 */
	@Override
	public void onCompletedTask(int taskId, TentativeBookingResponseDTO dto) {
		String statusCode = dto.getStatusCode();
		if ("200".compareTo(statusCode) == 0) {
			apiListener.onSuccessfulAPI(dto.getBookingId());
		} else if (TRIP_CLOSED.compareTo(statusCode) == 0) {
			onFailureTask(taskId, new CustomException(1446,
					dto.getStatusMessage()));
		} else {
			onFailureTask(taskId, new CustomException(1442,
					dto.getStatusMessage()));
		}
	}

	@Override
	public void onProgressUpdate(int percent) {
	}

	@Override
	public void onFailureTask(int taskId, CustomException exception) {
		apiListener.onFailureAPI(exception);
	}

}
