/*
 * Declares a booking search by MyBookingsRequestDTO, with the same signature as ICabBookingModel.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.dto.request_dto.MyBookingsRequestDTO;

public interface IMyBookingModel {
	
	public void searchMyBooking(MyBookingsRequestDTO myBookingsRequestDTO);
}
