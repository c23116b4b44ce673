/*
 * Declares fetching cancellation details for a given access token string.
 */
package com.hm.ticketgoose.model.imodel;

public interface ICancellationDetailsModel {

	public void getCancellationDetails(String accessToken);
}
