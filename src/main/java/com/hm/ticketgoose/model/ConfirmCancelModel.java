package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.ConfirmCancelRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.ConfirmCancelResponseDTO;
import com.hm.ticketgoose.model.imodel.IConfirmCancelModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

/**
 * Handles both booking cancellation checks and cab cancellation. Both share one listener field and
 * one task id.
 */
public class ConfirmCancelModel implements Constants, IConfirmCancelModel,
		ITaskListener<ConfirmCancelResponseDTO> {
	private IAPIListener<ConfirmCancelResponseDTO> apiListener;
	private int confirmCancelTaskId = -1;

	/**
	 * The API listener is passed with each request.
	 */
	public ConfirmCancelModel() {

	}

	/**
	 * This method is responsible to check cancellation of a booking.
	 * 
	 * @param confirmCancelRequestDTO
	 * @param listener
	 */
	@Override
	public void checkCancel(ConfirmCancelRequestDTO confirmCancelRequestDTO,
			IAPIListener<ConfirmCancelResponseDTO> listener) {
		// The listener is replaced on each call. If a second request starts before the first
		// completes, both results reach the newer listener.
		apiListener = listener;
		APIRequestDTO<ConfirmCancelResponseDTO> confirmCancelAPIRequest = RequestPopulateHandler
				.getHandler().getConfirmCancelAPIRequest(
						confirmCancelRequestDTO);
		confirmCancelTaskId = TaskManager.getTaskManager().enqueueTask(this,
				confirmCancelAPIRequest);
	}

	/**
	 * This method is responsible for cab cancellation/
	 * 
	 * @param confirmCancelRequestDTO
	 * @param listener
	 */
	@Override
	public void cancelCab(ConfirmCancelRequestDTO confirmCancelRequestDTO,
			IAPIListener<ConfirmCancelResponseDTO> listener) {
		apiListener = listener;
		APIRequestDTO<ConfirmCancelResponseDTO> cabCancelAPIRequest = RequestPopulateHandler
				.getHandler().getCabCancelAPIRequest(confirmCancelRequestDTO);
		// Overwrites the id of any earlier check. onCompletedTask does not tell the two request
		// kinds apart.
		confirmCancelTaskId = TaskManager.getTaskManager().enqueueTask(this,
				cabCancelAPIRequest);
	}

	/**
	 * @param requestType
	 *            Request type of the API call.
	 * @param result
	 *            API response dto.
	 */
	@Override
	public void onCompletedTask(int requestType, ConfirmCancelResponseDTO result) {
		// The status code must be non-null. Only exactly "200" is success. Anything else becomes
		// code 1442 with the server message.
		if ("200".compareTo(result.getStatusCode()) == 0) {
			apiListener.onSuccessfulAPI(result);
		} else {
			onFailureTask(confirmCancelTaskId, new CustomException(1442,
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
