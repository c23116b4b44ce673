package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.response_dto.GetProfileResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.UserProfileDTO;
import com.hm.ticketgoose.model.imodel.IGetUserProfileModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

/**
 * This class is responsible for get user profile API.
 * 
 *
 */
public class GetUserProfileModel implements Constants, IGetUserProfileModel,
		ITaskListener<GetProfileResponseDTO> {
	private IAPIListener<UserProfileDTO> apiListener;
	private int getProfileTaskId = -1;

	/**
	 * This method initializes the API listener.
	 * 
	 * @param listener
	 */
	public GetUserProfileModel(IAPIListener<UserProfileDTO> listener) {
		apiListener = listener;
	}

	/**
	 * This method retrieves the user profile data.
	 */
	@Override
	public void getUserProfile() {
		TicketGoose mTicketGoose = TicketGoose.getTicketGoose();
		UserProfileDTO userProfile = mTicketGoose.getUserData();
		// Cached session data is handed to the listener synchronously, before getUserProfile
		// returns, and no request is made.
		if (userProfile == null) {
			APIRequestDTO<GetProfileResponseDTO> getProfileAPIRequest = RequestPopulateHandler
					.getHandler().getUserProfileAPIRequest();
			// The result is not stored in the session here, so each call made while no user data
			// is held sends a new request.
			getProfileTaskId = TaskManager.getTaskManager().enqueueTask(this,
					getProfileAPIRequest);
		} else {
			apiListener.onSuccessfulAPI(userProfile);
		}
	}

	/**
	 * @param requestType
	 *            Request type of the API call.
	 * @param result
	 *            API response dto.
	 */
	@Override
	public void onCompletedTask(int requestType, GetProfileResponseDTO result) {
		// A null result produces no callback at all.
		if (result != null) {

			// Non-200 statuses are reported as code 1442 with the server message, not through
			// onFailureTask.
			if ("200".compareTo(result.getStatusCode()) == 0) {
				apiListener.onSuccessfulAPI(result.getProfile());
			} else {
				apiListener.onFailureAPI(new CustomException(1442, result
						.getStatusMessage()));
			}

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
