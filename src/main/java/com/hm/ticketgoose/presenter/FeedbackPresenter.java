package com.hm.ticketgoose.presenter;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.WriteToUsModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.apilistener.IPopupAlertListener;
import com.hm.ticketgoose.model.dto.request_dto.WriteToUsRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.dto.response_dto.SpinnerDTO;
import com.hm.ticketgoose.model.dto.response_dto.UserProfileDTO;
import com.hm.ticketgoose.model.imodel.IWriteToUsModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.IFeedbackPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.utils.Validation;
import com.hm.ticketgoose.view.iview.FeedbackView;

public class FeedbackPresenter implements Constants,
		IAPIListener<APIStatusDTO>, IPopupAlertListener,
		IFeedbackPresenter {

	private FeedbackView feedbackView;

	private IWriteToUsModel writeToUsModel;
	private String[] categoryList = { "About App", "About services", "Refund" };
	/**
	 * -1 means no category has been chosen. It is passed to the chooser so a previous choice stays
	 * marked.
	 */
	private int selectedItem = -1;

	public FeedbackPresenter(FeedbackView feedbackView) {
		this.feedbackView = feedbackView;
		writeToUsModel = new WriteToUsModel(this);
	}
	/**
	 * This Function is Executed When the Activity is initialized
	 * It is used to set USer Profile data There
	 * It is used for Write To us Services Usage
	 */

	@Override
	public void onCreateFeedback() {
		// Requires stored user data; its name, email and mobile prefill the form.
		UserProfileDTO userProfileDTO = TicketGoose.getTicketGoose()
				.getUserData();
		feedbackView.setName(userProfileDTO.getName());
		feedbackView.setEmail(userProfileDTO.getEmailId());
		feedbackView.setMobile(userProfileDTO.getMobile());
	}
	
	/**
	 * Once the Service is executed it executes this code section
	 */

	@Override
	public void onSuccessfulAPI(APIStatusDTO apistatus) {
		feedbackView.dismissProgessbar();
		// Clearing the selection along with resetView keeps the chooser from marking a category
		// the form no longer shows.
		selectedItem = -1;
		feedbackView.resetView();
		feedbackView.showMessage(apistatus.getStatusMessage());
	}
	
	/**
	 * If error occurred in the service then this Function is executed
	 */

	@Override
	public void onFailureAPI(CustomException customException) {
		feedbackView.dismissProgessbar();
		feedbackView.showMessage(customException.getException());
	}
	
	/**
	 * This Function is called when user presses Category options 
	 */

	@Override
	public void onClickCategory() {
		feedbackView.showCategoryList(this, categoryList,
				"Select Category", selectedItem, -1);
	}
	
	/**
	 * This Function is Called When user presses Submit Button on the WriteToUs section
	 * @param name
	 * @param email
	 * @param mobile
	 * @param category
	 * @param feedback
	 */

	@Override
	public void onSubmit(String name, String email, String mobile,
			String category, String feedback) {
		// Validation runs before the connection check, so field errors show even offline. The
		// progress bar is dismissed in both API callbacks.
		if (validateFeedback(name, email, mobile, category, feedback)) {
			if (Utils.checkConnection(feedbackView.getConnectivityManager())) {
				feedbackView.showProgressbar();
				WriteToUsRequestDTO feedbackDTO;
				feedbackDTO = new WriteToUsRequestDTO(name, email, mobile,
						category, feedback);
				writeToUsModel.sendFeedback(feedbackDTO);
			} else {
				feedbackView.showMessage("No network connection found");
			}
		}
	}

	@Override
	public void onSelectedListener(SpinnerDTO spinnerDTO,
			int itemIdentifier, int selectedPosition) {
		selectedItem = selectedPosition;
		feedbackView.setCategory(spinnerDTO.getValue());
	}

	/**
	 * This Function is to Validate the Input Given by the User before sending 
	 * request to serve
	 */

	private boolean validateFeedback(String name, String emailaddress,
			String mobile, String category, String feedback) {
		// Checks stop at the first failing field, so only one error shows per submit. A mobile of
		// 10 or more characters passes without further checks.
		if (name.length() == 0) {
			feedbackView.setNameError();
			return false;
		} else if (emailaddress.length() == 0 || !Validation.isValidMailId(emailaddress)) {
			feedbackView.setEmailError();
			return false;
		} else if (mobile.length() == 0|| mobile.length()<10) {
			feedbackView.setMobileError();
			return false;
		} else if (category.equals("")) {
			feedbackView.showMessage("Please select category");
			return false;
		} else if (feedback.length() == 0) {
			feedbackView.setFeedbackError();
			return false;
		}
		return true;

	}

}
