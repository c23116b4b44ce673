package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

/**
 * A favourite_table row: booking id with its origin and destination ids.
 */
public class BookingDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bookingId;
	private String originId;
	private String destinationId;

	public void setBookingId(String bookingId) {
		this.bookingId = bookingId;
	}

	public void setOriginId(String originId) {
		this.originId = originId;
	}

	public void setDestinationId(String destinationId) {
		this.destinationId = destinationId;
	}
}
