/*
 * Adds one ticket status string, null until set, to the fields inherited from APIStatusDTO for a
 * cancellation result.
 */
package com.hm.ticketgoose.model.dto.response_dto;

public class ConfirmCancelResponseDTO extends APIStatusDTO
{
	private String ticketStatus = null;

	public String getTicketStatus() {
		return ticketStatus;
	}

	public void setTicketStatus(String ticketStatus) {
		this.ticketStatus = ticketStatus;
	}
	
	
}
