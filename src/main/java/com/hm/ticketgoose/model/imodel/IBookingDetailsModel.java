/*
 * Declares a lookup of booking details keyed by a booking id string.
 */
package com.hm.ticketgoose.model.imodel;

public interface IBookingDetailsModel {

	void getBookingDetails(String bookingId);
}
