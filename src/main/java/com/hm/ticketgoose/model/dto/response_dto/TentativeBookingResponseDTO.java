package com.hm.ticketgoose.model.dto.response_dto;

public class TentativeBookingResponseDTO extends APIStatusDTO {

	private static final long serialVersionUID = 1L;

	private String bookingId;

	public String getBookingId() {
		return bookingId;
	}
}
