/*
 * Declares a booking search whose signature matches IMyBookingModel, so one class can implement
 * both.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.dto.request_dto.MyBookingsRequestDTO;

public interface ICabBookingModel {
	
	public void searchMyBooking(MyBookingsRequestDTO myBookingsRequestDTO);

}
