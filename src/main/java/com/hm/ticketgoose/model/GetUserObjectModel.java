package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.apilistener.OnGetUserDeatilsListener;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.dto.response_dto.GetUserProfileDetailsDTO1;
import com.hm.ticketgoose.model.imodel.IGetUserObjectModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

/**
 * This class is use to retrieve the user details from the server when no user
 * data is held in the session.
 * 
 * 
 */

public class GetUserObjectModel implements IGetUserObjectModel,
		ITaskListener<APIStatusDTO> {
	/**
	 * Starts at -1 so no completion matches before a request is sent.
	 */
	int UserDetailstaskId = -1;
	
	OnGetUserDeatilsListener onGetUserDeatilsListener;
	/**
	 * This method use to retrieve the user details from the server.
	 * 
	 * @param loginDTO
	 * @param scope
	 * @param onGetUserDeatilsListener
	 */

	@Override
	public void getUserDetails(String loginDTO, String scope,OnGetUserDeatilsListener  onGetUserDeatilsListener) {
		this.onGetUserDeatilsListener= onGetUserDeatilsListener;
		TicketGoose mTicketGoose = TicketGoose.getTicketGoose();

		// When user data is already held, no request is made and the listener is never called. In
		// that case callers must read the session data themselves.
		if (mTicketGoose.getUserData() == null) {
			APIRequestDTO<GetUserProfileDetailsDTO1> getAccessTokenAPIRequest1 = RequestPopulateHandler
					.getHandler().getUserDetails();
			UserDetailstaskId = TaskManager.getTaskManager().enqueueTask(this,
					getAccessTokenAPIRequest1);
		}

	}

	/**
	 * @param taskId
	 *            TaskId of the API call.
	 * @param result
	 *            API response dto.
	 */

	@Override
	public void onCompletedTask(int taskId, APIStatusDTO result) {

		// Completions for any other task id are ignored.
		if (UserDetailstaskId == taskId) {
			if (result != null) {
				// The response must be a GetUserProfileDetailsDTO1 for this cast to hold.
				GetUserProfileDetailsDTO1 mGetAccessTokenAPIResponseDTO1 = (GetUserProfileDetailsDTO1) result;

				handleUserDetailsResponse(mGetAccessTokenAPIResponseDTO1);

			} else {
				// A null response is reported as code 1442.
				onFailureTask(taskId, new CustomException(1442,
						"Empty response."));
			}
		}
	}

	/**
	 * This function handles the success response of Get UserDetails APItask.On
	 * success of API task handleUserDetailsResponse call gives a callback to
	 * OnGetUserDeatilsListener in onSuccessfulUserDetails functions.
	 * 
	 * @param result
	 *            response dto.
	 */
	private void handleUserDetailsResponse(GetUserProfileDetailsDTO1 result) {
		if (result != null) {
			// Success needs status exactly "200" and a status message equal to "Success", ignoring
			// case. The message must be non-null.
			if (("200".compareTo(result.getStatusCode()) == 0)
					&& result.getStatusMessage().equalsIgnoreCase("Success")) {
				onGetUserDeatilsListener.onSuccessfulUserDetails(result);
			} else {
				onFailureTask(UserDetailstaskId, new CustomException(1442,
						result.getStatusMessage()));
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
	 *            TaskId of the API call.
	 * @param ex
	 *            Custom expection to indicate failure scenarios.
	 */
	@Override
	public void onFailureTask(int taskId, CustomException ex) {
		onGetUserDeatilsListener.onFailureAPI(ex);
	}

}
