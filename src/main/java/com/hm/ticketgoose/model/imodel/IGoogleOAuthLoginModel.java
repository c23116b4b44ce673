/*
 * Declares fetching an access token from a GoogleTokenRequestDTO argument.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.dto.request_dto.GoogleTokenRequestDTO;

public interface IGoogleOAuthLoginModel {

	public void getAccessToken(GoogleTokenRequestDTO googleTokenRequest);
}
