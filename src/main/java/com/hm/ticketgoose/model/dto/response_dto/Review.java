package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

/**
 * First review sent with a new motel.
 */
public class Review implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String userName;
	private String comments;
	private int foodQuality;
	private int restroom;
	private int price;

	public void setName(String name) {
		this.name = name;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setFoodQuality(int foodQuality) {
		this.foodQuality = foodQuality;
	}

	public void setRestroom(int restroom) {
		this.restroom = restroom;
	}

	public void setPrice(int price) {
		this.price = price;
	}
}
