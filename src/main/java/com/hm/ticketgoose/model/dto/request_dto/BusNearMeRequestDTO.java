package com.hm.ticketgoose.model.dto.request_dto;

import java.io.Serializable;

public class BusNearMeRequestDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String originId;
	private String destinationId;

	public BusNearMeRequestDTO(String originId, String destinationId) {
		this.originId = originId;
		this.destinationId = destinationId;
	}

	public String getOriginId() {
		return originId;
	}

	public String getDestinationId() {
		return destinationId;
	}
}
