package com.hm.ticketgoose.model.dto.response_dto;

import java.util.List;

/**
 * One entry of the weather feed's current_condition array.
 */
public class Current_conditionElement {

	private String temp_C;
	private List<WeatherDescElement> weatherDesc;
	private String precipMM;
	private String humidity;
	private String windspeedKmph;
	private List<WeatherIconUrlElement> weatherIconUrl;

	public String getTemp_C() {
		return temp_C;
	}

	public List<WeatherDescElement> getWeatherDesc() {
		return weatherDesc;
	}

	public String getPrecipMM() {
		return precipMM;
	}

	public String getHumidity() {
		return humidity;
	}

	public String getWindspeedKmph() {
		return windspeedKmph;
	}

	public List<WeatherIconUrlElement> getWeatherIconUrl() {
		return weatherIconUrl;
	}

	public static class WeatherDescElement {
		private String value;

		public String getValue() {
			return value;
		}
	}
}
