/*
 * Callback with success and failure pairs for registration, profile editing and the profile image,
 * where image success carries its URL string; it also supplies an Android Context and a
 * ConnectivityManager.
 */
package com.hm.ticketgoose.model.apilistener;

import android.content.Context;
import android.net.ConnectivityManager;

import com.hm.ticketgoose.model.webservice.CustomException;

public interface OnUserProfileListener {

	void onSuccessfulRegistration();
	void onRegistrationFailed(CustomException customException);

	void onSuccessfulEditProfile();
	void onEditProfileFailed(CustomException customException);

	void onProfileImageFailed(CustomException customException);

	void onSuccessfulProfileImage(String imageUrl);

	Context getContext();

	ConnectivityManager getConnectivityManager();
}
