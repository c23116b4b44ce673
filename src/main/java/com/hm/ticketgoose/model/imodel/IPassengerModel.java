/*
 * Declares fetching passenger page parameters for an amount passed as a string.
 */
package com.hm.ticketgoose.model.imodel;

public interface IPassengerModel {

	void getPassengerPageParameters(String amount);
}
