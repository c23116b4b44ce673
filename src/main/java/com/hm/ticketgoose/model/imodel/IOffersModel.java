/*
 * Declares a parameterless search for the available offers.
 */
package com.hm.ticketgoose.model.imodel;

public interface IOffersModel {

	public void searchOffers();

}
