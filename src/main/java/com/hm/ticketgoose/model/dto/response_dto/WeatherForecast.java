package com.hm.ticketgoose.model.dto.response_dto;

/**
 * Weather feed answer: {"data": {"current_condition": [...]}}.
 */
public class WeatherForecast {

	private Data data;

	public Data getData() {
		return data;
	}
}
