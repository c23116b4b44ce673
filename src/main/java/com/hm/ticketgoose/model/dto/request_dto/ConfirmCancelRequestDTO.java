package com.hm.ticketgoose.model.dto.request_dto;

import java.io.Serializable;

public class ConfirmCancelRequestDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bookingID;
	private String seatNumber;

	public String getBookingID() {
		return bookingID;
	}

	public void setBookingID(String bookingID) {
		this.bookingID = bookingID;
	}

	public String getSeatNumber() {
		return seatNumber;
	}

	public void setSeatNumber(String seatNumber) {
		this.seatNumber = seatNumber;
	}
}
