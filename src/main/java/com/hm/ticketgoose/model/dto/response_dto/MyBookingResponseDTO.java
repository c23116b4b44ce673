/*
 * Adds a booking history, as a list of BookingDetailsResponseDTO that stays null until set, to the
 * fields inherited from APIStatusDTO.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.util.List;

public class MyBookingResponseDTO extends APIStatusDTO
{
	private List<BookingDetailsResponseDTO> historyList = null;

	public List<BookingDetailsResponseDTO> getHistoryList() {
		return historyList;
	}

	public void setHistoryList(List<BookingDetailsResponseDTO> historyList) {
		this.historyList = historyList;
	}
}
