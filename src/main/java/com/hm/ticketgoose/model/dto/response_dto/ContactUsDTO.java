package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

public class ContactUsDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cityName;
	private String address;
	private String mobileNumber;
	private double latitude;
	private double longitude;

	public ContactUsDTO(String cityName, String address, String mobileNumber, double latitude, double longitude) {
		this.cityName = cityName;
		this.address = address;
		this.mobileNumber = mobileNumber;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getCityName() {
		return cityName;
	}

	public String getAddress() {
		return address;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
