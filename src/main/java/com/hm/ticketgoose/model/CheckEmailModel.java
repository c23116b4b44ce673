package com.hm.ticketgoose.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.hm.support.Logger;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.db.DBHelper;
import com.hm.ticketgoose.model.dto.request_dto.CheckEmailRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.dto.response_dto.GetProfileResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.RegisterResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.UserProfileDTO;
import com.hm.ticketgoose.model.imodel.ICheckEmailModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

/**
 * This class is use to retrieve the check Email API response and the user
 * profile that follows it.
 * 
 * 
 */
public class CheckEmailModel implements Constants, ICheckEmailModel,
		ITaskListener<APIStatusDTO> {

	private IAPIListener<UserProfileDTO> iapiListener;
	private CheckEmailRequestDTO checkEmailRequestDTO;
	/**
	 * Task ids start at -1 so no completion can match before a request is sent. Each new request
	 * overwrites its id, so onCompletedTask only recognises the latest check task and the latest
	 * profile task.
	 */
	private int checkTaskId = -1;
	private int getProfileTaskId = -1;
	private Context context;
	/**
	 * Set from the profile response and read again inside the image download callback, so it must
	 * be assigned before downloadImage runs.
	 */
	private UserProfileDTO userProfileDTO;

	/**
	 * This constructor initializes the check email listener and context
	 * 
	 * @param context
	 * @param listener
	 */
	public CheckEmailModel(Context context,
			IAPIListener<UserProfileDTO> listener) {
		this.context = context;
		iapiListener = listener;
	}

	/**
	 * This method sends the check email request for the given email address.
	 * 
	 * @param checkEmailRequestDTO
	 */
	@Override
	public void checkEmail(CheckEmailRequestDTO checkEmailRequestDTO) {
		// Kept because the user id and provider are read later, when the responses arrive, by
		// saveCredentials and by the profile branch.
		this.checkEmailRequestDTO = checkEmailRequestDTO;
		APIRequestDTO<RegisterResponseDTO> checkEmailAPIRequest = RequestPopulateHandler
				.getHandler().getCheckEmailAPIRequest(checkEmailRequestDTO);
		checkTaskId = TaskManager.getTaskManager().enqueueTask(this,
				checkEmailAPIRequest);
	}

	@Override
	public void onProgressUpdate(int progress) {
	}
	
	
	/**
	 * Sends the same request as getProfile, but also stores the request DTO so the profile branch
	 * can read its provider.
	 */
	@Override
	public void getUserProfile(CheckEmailRequestDTO checkEmailRequestDTO) {

		this.checkEmailRequestDTO = checkEmailRequestDTO;
		APIRequestDTO<GetProfileResponseDTO> getProfileAPIRequest = RequestPopulateHandler
				.getHandler().getUserProfileAPIRequest();
		getProfileTaskId = TaskManager.getTaskManager().enqueueTask(this,
				getProfileAPIRequest);

	}

	/**
	 * This requests the user profile information.
	 */
	private void getProfile() {
		APIRequestDTO<GetProfileResponseDTO> getProfileAPIRequest = RequestPopulateHandler
				.getHandler().getUserProfileAPIRequest();
		getProfileTaskId = TaskManager.getTaskManager().enqueueTask(this,
				getProfileAPIRequest);
	}

	/**
	 * On success the listener gets the profile only after the image has been stored, so the stored
	 * image exists when onSuccessfulAPI fires. A failed download still hands on the stored profile.
	 */
	private void downloadImage(String imagePath) {
		ImageDownloaderModel imageDownloaderModel = new ImageDownloaderModel(
				new IAPIListener<Bitmap>() {
					@Override
					public void onSuccessfulAPI(Bitmap result) {
						DBHelper.insertUserProfileImage(context, result);
						iapiListener.onSuccessfulAPI(userProfileDTO);
					}

					@Override
					public void onFailureAPI(CustomException ex) {
						iapiListener.onSuccessfulAPI(userProfileDTO);
					}
				});
		imageDownloaderModel.downloadImage(imagePath);
	}

	/**
	 * On success of the check email task this saves the credentials and
	 * requests the profile; on success of the profile task this stores the
	 * profile and downloads its image.
	 * 
	 * @param requestType
	 *            Task id of the API call.
	 * @param result
	 *            API response object
	 */
	@Override
	public void onCompletedTask(int requestType, APIStatusDTO result) {
		// The status code must be non-null. Only exactly "200" counts as success.
		if ("200".compareTo(result.getStatusCode()) == 0) {
			if (checkTaskId == requestType) {
				
				// The check email response must be a RegisterResponseDTO for this cast to hold.
				RegisterResponseDTO temp = ((RegisterResponseDTO) result);
			String password = temp.getPwd();
			saveCredentials(password);
				// The profile is requested only after the credentials are stored in the session.
				getProfile();
			}else if(getProfileTaskId == requestType){
				
				GetProfileResponseDTO mGetProfileResponseDTO =(GetProfileResponseDTO) result;
				userProfileDTO = mGetProfileResponseDTO.getProfile();
				// checkEmailRequestDTO must already be set by checkEmail or getUserProfile, or
				// this line cannot read the provider.
				userProfileDTO.setSocialType(checkEmailRequestDTO.getProvider());
				
				TicketGoose mTicketGoose = TicketGoose.getTicketGoose();
				mTicketGoose.setUserData(userProfileDTO);
				
				Logger.logInfo("API", "userdate getName  >>> "+mTicketGoose.getUserData().getName()  
				+"EmailId >> "+ mTicketGoose.getUserData().getEmailId() );
				
				Logger.logInfo("API", "userdate getMobile >>> "+mTicketGoose.getUserData().getMobile()  
						+ "SocialType >>  "+mTicketGoose.getUserData().getSocialType() );
				
				String imagePath = userProfileDTO.getImageUrl();
				
				// With no image URL the listener is called at once. Otherwise it is called from
				// the download callback.
				if (imagePath != null) {
					downloadImage(imagePath);
				} else {
					iapiListener.onSuccessfulAPI(userProfileDTO);
				}
				
			}
			
		} else if("1042".compareTo(result.getStatusCode()) == 0){
			// Status 1042 keeps its own code. Every other non-200 status is reported as 1442. Both
			// carry the server message.
			onFailureTask(requestType, new CustomException(1042,
					result.getStatusMessage()));
		}else{
			onFailureTask(requestType, new CustomException(1442,
					result.getStatusMessage()));
		}
		
	}
	

	/**
	 * This function passes the failure of the task on to the API listener.
	 *
	 * 
	 * @param taskId
	 *            Task id of the API call.
	 * @param ex
	 *            Custom exception describing the failure.
	 */
	@Override
	public void onFailureTask(int taskId, CustomException ex) {
		iapiListener.onFailureAPI(ex);

	}

	/**
	 * This method saves the credentials like user Id, password and provider
	 * into the session data of the application
	 *
	 * 
	 * @param password
	 *            Password from the register response.
	 */
	private void saveCredentials(String password) {

		TicketGoose mTicketGoose = TicketGoose.getTicketGoose();
		mTicketGoose.setUserId(checkEmailRequestDTO.getUserId());
		mTicketGoose.setPassword(password);
		mTicketGoose.setProvider(checkEmailRequestDTO.getProvider());
		mTicketGoose.setRegisterUser3(true);
	}

}
