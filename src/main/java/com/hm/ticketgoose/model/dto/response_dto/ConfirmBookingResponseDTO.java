/*
 * Holds the result of a booking confirmation as three plain strings: a status code, a status
 * message and a ticket status. Each starts null and stays null until its setter is called, so
 * callers must check for null before using any of them.
 */
package com.hm.ticketgoose.model.dto.response_dto;

public class ConfirmBookingResponseDTO
{
	private String statusCode = null;
	private String statusMessage = null;
	private String ticketStatus = null;

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	public String getTicketStatus() {
		return ticketStatus;
	}

	public void setTicketStatus(String ticketStatus) {
		this.ticketStatus = ticketStatus;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
}
