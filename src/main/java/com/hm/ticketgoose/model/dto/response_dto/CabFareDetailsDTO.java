package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

public class CabFareDetailsDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String city;
	private String cabType;
	private String baseFare;
	private String additionalFare;
	private String[] details;

	public String getCity() {
		return city;
	}

	public String getCabType() {
		return cabType;
	}

	public String getBaseFare() {
		return baseFare;
	}

	public String getAdditionalFare() {
		return additionalFare;
	}

	public String[] getDetails() {
		return details;
	}
}
