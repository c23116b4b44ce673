/*
 * Declares fetching insurance details for a given transaction id string.
 */
package com.hm.ticketgoose.model.imodel;

public interface ILifeInsuranceModel {

	void getInsuranceDetails(String transactionId);
}
