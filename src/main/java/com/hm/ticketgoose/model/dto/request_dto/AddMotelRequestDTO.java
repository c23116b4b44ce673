package com.hm.ticketgoose.model.dto.request_dto;

import com.hm.ticketgoose.model.dto.response_dto.Review;
import java.io.Serializable;
import java.util.List;

/**
 * Body of the add-motel request; Gson writes these fields as its JSON keys.
 */
public class AddMotelRequestDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String cityName;
	private String address;
	private String description;
	private double latitude;
	private double longitude;
	private String logoPath;
	private List<Review> reviews;

	public void setName(String name) {
		this.name = name;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getLogoPath() {
		return logoPath;
	}

	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	public void setReviews(List<Review> reviews) {
		this.reviews = reviews;
	}
}
