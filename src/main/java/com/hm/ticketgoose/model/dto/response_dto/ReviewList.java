package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

/**
 * A motel review. userName is the reviewer's user id (e-mail); updatedDate is in
 * milliseconds.
 */
public class ReviewList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String userName;
	private String comments;
	private float foodQuality;
	private float restroom;
	private float price;
	private long updatedDate;

	public ReviewList(String name, String userName, String comments, float foodQuality, float restroom, float price) {
		this.name = name;
		this.userName = userName;
		this.comments = comments;
		this.foodQuality = foodQuality;
		this.restroom = restroom;
		this.price = price;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getUserName() {
		return userName;
	}

	public String getComments() {
		return comments;
	}

	public float getFoodQuality() {
		return foodQuality;
	}

	public float getRestroom() {
		return restroom;
	}

	public float getPrice() {
		return price;
	}

	public long getUpdatedDate() {
		return updatedDate;
	}
}
