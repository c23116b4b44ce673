/*
 * Declares fetching user details from tag and appFramework strings, reported through the given
 * listener.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.apilistener.OnGetUserDeatilsListener;

public interface IGetUserObjectModel {
	
	void getUserDetails(String tag, String appFramework, OnGetUserDeatilsListener listener);
}
