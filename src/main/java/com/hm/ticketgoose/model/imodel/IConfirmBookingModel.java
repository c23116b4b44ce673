/*
 * Declares checking a booking by its transaction id string.
 */
package com.hm.ticketgoose.model.imodel;

public interface IConfirmBookingModel {

	public void checkBooking(String transactionId);
}
