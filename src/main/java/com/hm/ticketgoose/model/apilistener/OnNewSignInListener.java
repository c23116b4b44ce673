/*
 * Callback that reports sign-in as either a NewSignInFlowUserProfileDTO on success or a
 * CustomException on failure.
 */
package com.hm.ticketgoose.model.apilistener;

import com.hm.ticketgoose.model.dto.response_dto.NewSignInFlowUserProfileDTO;
import com.hm.ticketgoose.model.webservice.CustomException;

public interface OnNewSignInListener {

	void onSuccessfullySignIn(NewSignInFlowUserProfileDTO object);
	void onFailureSignIn(CustomException customException);

}
