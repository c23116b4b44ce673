/*
 * Declares fetching the Google user profile, identified by a tag string.
 */
package com.hm.ticketgoose.model.imodel;

public interface IGoogleOAuthUserProfileModel {

	public void getUserProfile(String tag);
}
