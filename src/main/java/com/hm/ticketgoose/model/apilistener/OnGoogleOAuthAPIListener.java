/*
 * Callback with two success steps, a login status string and a GoogleUserProfileDTO, plus one
 * onFailure method taking CustomException.
 */
package com.hm.ticketgoose.model.apilistener;

import com.hm.ticketgoose.model.dto.response_dto.GoogleUserProfileDTO;
import com.hm.ticketgoose.model.webservice.CustomException;

public interface OnGoogleOAuthAPIListener {

	void onSuccessfulGoogleLogin(String status);
    void onSuccessfulGoogleUserProfile(GoogleUserProfileDTO googleUserProfileDTO);
	void onFailure(CustomException customExcpetion);
}
