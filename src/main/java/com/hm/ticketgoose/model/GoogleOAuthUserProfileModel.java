package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.response_dto.GoogleUserProfileDTO;
import com.hm.ticketgoose.model.imodel.IGoogleOAuthUserProfileModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

/**
 * This class is responsible for retrieving the google user profile.
 * 
 * 
 */
public class GoogleOAuthUserProfileModel implements Constants,
		IGoogleOAuthUserProfileModel, ITaskListener {
	/**
	 * Raw types: the listener receives whatever object the task produced, with no cast or status
	 * check.
	 */
	private IAPIListener apiListener;
	private int userProfileTaskId = -1;

	/**
	 * This constructor initializes the API Listener.
	 * 
	 * @param listener
	 */
	public GoogleOAuthUserProfileModel(IAPIListener listener) {
		apiListener = listener;
	}

	/**
	 * This method requests the google user profile.
	 * 
	 * @param emailId
	 */
	@Override
	public void getUserProfile(String emailId) {

		APIRequestDTO<GoogleUserProfileDTO> getProfileAPIRequest = RequestPopulateHandler
				.getHandler().getUserProfileAPIRequest(emailId);
		// Each call overwrites the id. It is never compared, so every completion is forwarded.
		userProfileTaskId = TaskManager.getTaskManager().enqueueTask(this,
				getProfileAPIRequest);
	}

	/**
	 * @param requestType
	 *            Request type of the API call.
	 * @param result
	 *            API response dto.
	 */
	@Override
	public void onCompletedTask(int requestType, Object result) {
		// A null result produces no callback, so the listener hears nothing in that case.
		if (result != null) {
			apiListener.onSuccessfulAPI(result);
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
