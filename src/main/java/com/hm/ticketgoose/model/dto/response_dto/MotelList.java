package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;
import java.util.List;

/**
 * A motel with its three scores (restroom, price, food quality) and reviews. rating is
 * worked out on the device from the scores.
 */
public class MotelList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String address;
	private String logoPath;
	private double latitude;
	private double longitude;
	private int restroom;
	private int price;
	private int foodQuality;
	private int rating;
	private List<ReviewList> reviews;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getLogoPath() {
		return logoPath;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getRestroom() {
		return restroom;
	}

	public int getPrice() {
		return price;
	}

	public int getFoodQuality() {
		return foodQuality;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public List<ReviewList> getReviews() {
		return reviews;
	}

	public void setReviews(List<ReviewList> reviews) {
		this.reviews = reviews;
	}
}
