/*
 * Declares a parameterless fetch of the current user profile.
 */
package com.hm.ticketgoose.model.imodel;

public interface IGetUserProfileModel {

	public void getUserProfile();
}
