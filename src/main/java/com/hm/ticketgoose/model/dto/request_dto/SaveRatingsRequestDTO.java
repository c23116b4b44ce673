package com.hm.ticketgoose.model.dto.request_dto;

import java.io.Serializable;

public class SaveRatingsRequestDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bookingID;
	private String question;
	private String tips;

	public String getBookingID() {
		return bookingID;
	}

	public void setBookingID(String bookingID) {
		this.bookingID = bookingID;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}
}
