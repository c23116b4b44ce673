/*
 * Fetches a Google OAuth access token off the main thread and hands the outcome to one listener.
 * getAccessToken starts an AsyncTask whose background step asks GoogleAuthUtil for a token using
 * the request's context, email and scope. onPostExecute then delivers the result to the listener
 * on the UI thread. A recoverable auth error yields its Intent in place of a token, so a success
 * result may be either a String or an Intent.
 */
package com.hm.ticketgoose.model;

import android.os.AsyncTask;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.GoogleTokenRequestDTO;
import com.hm.ticketgoose.model.imodel.IGoogleOAuthLoginModel;
import com.hm.ticketgoose.model.webservice.CustomException;

import java.io.IOException;

public class GoogleOAuthLoginModel implements Constants,
		IGoogleOAuthLoginModel {
	private IAPIListener<Object> apiListener;

	/**
	 * This constructor initializes the API listener.
	 * 
	 * @param listener
	 *            Listener receiving the token or the failure.
	 */
	public GoogleOAuthLoginModel(IAPIListener<Object> listener) {
		apiListener = listener;
	}

	/**
	 * To retrieve the access token from the google server.
	 * 
	 * @param loginDTO
	 */
	@Override
	public void getAccessToken(GoogleTokenRequestDTO loginDTO) {
		AsyncTask<GoogleTokenRequestDTO, Void, Object> getTokenTask = new AsyncTask<GoogleTokenRequestDTO, Void, Object>() {
			@Override
			protected Object doInBackground(GoogleTokenRequestDTO... params) {
				// params comes from the execute() call: params[0] is the token request.
				GoogleTokenRequestDTO loginDTO = params[0];
				Object token;
				try {
					token = GoogleAuthUtil.getToken(loginDTO.getContext(),
							loginDTO.getEmailId(), loginDTO.getScope());
				} catch (UserRecoverableAuthException e) {
					// The exception's Intent lets the caller ask the user to grant access, and it
					// reaches the listener as a success.
					token = e.getIntent();
				} catch (IOException e) {
					e.printStackTrace();
					token = null;
				} catch (GoogleAuthException e) {
					e.printStackTrace();
					token = null;
				}
				return token;
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				// Null only arises from a caught IOException or GoogleAuthException, and both end
				// as a 1442 failure.
				if (result == null) {
					apiListener.onFailureAPI(new CustomException(1442,
							"Access Failure."));
				} else {
					apiListener.onSuccessfulAPI(result);
				}
			}
		};
		getTokenTask.execute(loginDTO);
	}
}
