package com.hm.ticketgoose.model.dto.response_dto;

import java.util.List;

public class TripListResponseDTO extends APIStatusDTO {

	private static final long serialVersionUID = 1L;

	private List<TripList> tripList;

	public List<TripList> getTripList() {
		return tripList;
	}
}
