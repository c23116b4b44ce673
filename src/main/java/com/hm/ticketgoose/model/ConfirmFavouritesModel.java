package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.ConfirmFavouritesRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.imodel.IConfirmFavouritesModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

/**
 * This class is responsible for confirm favourites feature.
 * 
 *
 */
public class ConfirmFavouritesModel implements Constants,
		IConfirmFavouritesModel, ITaskListener<APIStatusDTO> {
	/**
	 * On success the listener receives only the status message, not the response object.
	 */
	private IAPIListener<String> apiListener;
	/**
	 * Not compared on completion. It is only passed on to onFailureTask, which ignores it.
	 */
	private int confirmFavouritesTaskId = -1;

	/**
	 * This method initializes the API listener.
	 * 
	 * @param listener
	 */
	public ConfirmFavouritesModel(IAPIListener<String> listener) {
		apiListener = listener;
	}

	/**
	 * This method retrieves the confirm favourties data.
	 * 
	 * @param confirmFavouritesRequestDTO
	 */
	@Override
	public void confirmFavourites(
			ConfirmFavouritesRequestDTO confirmFavouritesRequestDTO) {
		APIRequestDTO<APIStatusDTO> confirmFavouritesAPIRequest = RequestPopulateHandler
				.getHandler().getConfirmFavouritesAPIRequest(
						confirmFavouritesRequestDTO);
		confirmFavouritesTaskId = TaskManager.getTaskManager().enqueueTask(
				this, confirmFavouritesAPIRequest);
	}

	/**
	 * @param requestType
	 *            Request type of the API call.
	 * @param result
	 *            API response dto.
	 */
	@Override
	public void onCompletedTask(int requestType, APIStatusDTO result) {
		// The status code must be non-null, and only exactly "200" is success. Other statuses
		// become code 1442 with the server message.
		if ("200".compareTo(result.getStatusCode()) == 0) {
			apiListener.onSuccessfulAPI(result.getStatusMessage());
		} else {
			onFailureTask(confirmFavouritesTaskId, new CustomException(1442,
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
