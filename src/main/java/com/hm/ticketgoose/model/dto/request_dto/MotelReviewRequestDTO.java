/*
 * Holds one review: a name, a user name, free-text comments and three ratings, set through the
 * six-argument constructor or through setters after the empty one.
 */
package com.hm.ticketgoose.model.dto.request_dto;

public class MotelReviewRequestDTO {

	private String name;
	private String userName;
	private String comments;
	/**
	 * Ratings are boxed Float, so any of them can be null; no range is enforced on what is stored.
	 */
	private Float foodQuality;
	private Float restroom;
	private Float price;
	
	/**
	 * Leaves all six fields null.
	 */
	public MotelReviewRequestDTO() {
	}
	
	/**
	 * Arguments are stored in the order given, with no checks or defaults.
	 */
	public MotelReviewRequestDTO(String name, String userName, String comments,
                                 Float foodQuality, Float restroom, Float price) {
		this.name = name;
		this.userName = userName;
		this.comments = comments;
		this.foodQuality = foodQuality;
		this.restroom = restroom;
		this.price = price;
		
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	
	public Float getFoodQuality() {
		return foodQuality;
	}
	public void setFoodQuality(Float foodQuality) {
		this.foodQuality = foodQuality;
	}
	public Float getRestroom() {
		return restroom;
	}
	public void setRestroom(Float restroom) {
		this.restroom = restroom;
	}
	public Float getPrice() {
		return price;
	}
	public void setPrice(Float price) {
		this.price = price;
	}
	
	
}
