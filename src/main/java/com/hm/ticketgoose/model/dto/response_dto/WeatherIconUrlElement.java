package com.hm.ticketgoose.model.dto.response_dto;

public class WeatherIconUrlElement {

	private String value;

	public String getValue() {
		return value;
	}
}
