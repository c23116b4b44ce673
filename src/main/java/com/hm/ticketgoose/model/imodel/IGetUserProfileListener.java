/*
 * Callback interface that receives a user's full name as one string.
 */
package com.hm.ticketgoose.model.imodel;

public interface IGetUserProfileListener {

	public void onGetUserProfile(String fullName);
}
