/*
 * Sends registration, profile edits and profile-image uploads through the shared TaskManager. It
 * keeps the last task id of each kind so that one pair of callbacks can tell which request
 * finished. The request passed to register or edit is kept in a field. After a successful
 * registration, that field supplies the user id and social provider stored in the TicketGoose
 * singleton, together with the password and promo details from the response. Non-"200" statuses
 * become CustomExceptions and, like transport failures, are routed to the failure callback that
 * matches the task id.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.apilistener.OnUserProfileListener;
import com.hm.ticketgoose.model.dto.request_dto.RegisterRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.dto.response_dto.ProfileImageResponseDto;
import com.hm.ticketgoose.model.dto.response_dto.RegisterResponseDTO;
import com.hm.ticketgoose.model.imodel.IUserProfileModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

public class UserProfileModel implements Constants, IUserProfileModel, ITaskListener<APIStatusDTO> {
	/**
	 * All three start at -1, and each is overwritten by every new request of its kind, so the
	 * callbacks recognise only the latest request of a kind.
	 */
	private int registerTaskId = -1, editProfileTaskId = -1, uploadImgTaskId = -1;
	private OnUserProfileListener userProfileListener;
	/**
	 * Register and edit share this field, so the credentials saved after registration come from
	 * whichever of the two was called last.
	 */
	private RegisterRequestDTO registerRequestDTO;

	public UserProfileModel(OnUserProfileListener userProfileListener) {
		this.userProfileListener = userProfileListener;
	}


	@Override
	public void uploadProfileImage(String base64Img) {
		APIRequestDTO<ProfileImageResponseDto> picApiRequestDTO = RequestPopulateHandler
				.getHandler().getUploadProfileImageAPIRequest(base64Img);

		uploadImgTaskId = TaskManager.getTaskManager().enqueueTask(this,
				picApiRequestDTO);
	}

	@Override
	public void registerUserProfile(RegisterRequestDTO registerRequestDTO) {
		this.registerRequestDTO = registerRequestDTO;
		APIRequestDTO<RegisterResponseDTO> registerApiRequestDTO = RequestPopulateHandler
				.getHandler().getRegisterAPIRequest(registerRequestDTO);

		registerTaskId = TaskManager.getTaskManager().enqueueTask(this,
				registerApiRequestDTO);
	}

	@Override
	public void editUserProfile(RegisterRequestDTO registerRequestDTO) {
		this.registerRequestDTO = registerRequestDTO;
		APIRequestDTO<APIStatusDTO> editProfileRequestDTO = RequestPopulateHandler
				.getHandler().getEditProfileAPIRequest(registerRequestDTO);

		editProfileTaskId = TaskManager.getTaskManager().enqueueTask(this,
				editProfileRequestDTO);
	}

	@Override
	public void onCompletedTask(int taskId, APIStatusDTO result) {

		if ("200".compareTo(result.getStatusCode()) == 0) {
			// Register and edit are checked first, then the image upload. A successful task id that
			// matches none of the three is dropped with no callback.
			if (registerTaskId == taskId) {
				// The cast relies on the register request producing a RegisterResponseDTO, a
				// subtype of the listener's APIStatusDTO. Credentials and promo fields are saved
				// before the listener is told.
				RegisterResponseDTO responseDTO = (RegisterResponseDTO) result;
				saveCredentials(responseDTO.getPwd());
				savePromoDiscountDetails(responseDTO);
				userProfileListener.onSuccessfulRegistration();
			} else if (editProfileTaskId == taskId) {
				userProfileListener.onSuccessfulEditProfile();
			} else if (uploadImgTaskId == taskId) {
				// The cast likewise relies on the upload request yielding a
				// ProfileImageResponseDto, whose picture URL is passed on.
				ProfileImageResponseDto profileImageResponseDto = (ProfileImageResponseDto) result;
				userProfileListener.onSuccessfulProfileImage(profileImageResponseDto.getPictureUrl());
			}
		} else if ("1050".compareTo(result.getStatusCode()) == 0)
			onFailureTask(taskId, new CustomException(
					1050,
					result.getStatusMessage()));

		else if ("1051".compareTo(result.getStatusCode()) == 0)
			onFailureTask(taskId, new CustomException(
					1051,
					result.getStatusMessage()));

		else if ("1052".compareTo(result.getStatusCode()) == 0)
			onFailureTask(taskId, new CustomException(
					1052,
					result.getStatusMessage()));

		else if ("1053".compareTo(result.getStatusCode()) == 0)
			onFailureTask(taskId, new CustomException(
					1053,
					result.getStatusMessage()));

		else if ("1042".compareTo(result.getStatusCode()) == 0)
			onFailureTask(taskId, new CustomException(
					1042,
					result.getStatusMessage()));
		else
			onFailureTask(taskId, new CustomException(
					1442,
					result.getStatusMessage()));
	}

	private void savePromoDiscountDetails(RegisterResponseDTO responseDTO) {
		// Copies the four promo fields from the registration response into the app-wide
		// TicketGoose object, replacing any earlier values.
		TicketGoose ticketGoose = TicketGoose.getTicketGoose();
		ticketGoose.setPromoValid(responseDTO.isPromoValid());
		ticketGoose.setPromoValue(responseDTO.getPromoValue());
		ticketGoose.setPromoUnit(responseDTO.getPromoUnit());
		ticketGoose.setPromoCode(responseDTO.getPromoCode());
	}

	@Override
	public void submitPromoCode(String code) {


	}

	@Override
	public void onFailureTask(int taskId, CustomException exception) {

		// As on the success path, a task id that matches none of the three is dropped here with
		// no callback.
		if (registerTaskId == taskId) {
			userProfileListener.onRegistrationFailed(exception);
		} else if (editProfileTaskId == taskId) {
			userProfileListener.onEditProfileFailed(exception);
		} else if (uploadImgTaskId == taskId) {
			userProfileListener.onProfileImageFailed(exception);
		}

	}

	private void saveCredentials(String pwd) {
		// The password comes from the response, while the user id and provider come from the
		// stored request. So registerRequestDTO must already be set, which registerUserProfile
		// does before it enqueues the task.
		TicketGoose ticketGoose = TicketGoose.getTicketGoose();
		ticketGoose.setUserId(registerRequestDTO.getEmailId());
		ticketGoose.setPassword(pwd);
		ticketGoose.setProvider(registerRequestDTO.getSocialType());
		ticketGoose.setRegisterUser3(true);
	}

	@Override
	public void onProgressUpdate(int progress) {

	}
}
