package com.hm.ticketgoose.model.dto.request_dto;

import java.io.Serializable;

/**
 * The ticket is sent to email when it is set, otherwise to mobile.
 */
public class NotificationRequestDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bookingID;
	private String email;
	private String mobile;

	public String getBookingID() {
		return bookingID;
	}

	public void setBookingID(String bookingID) {
		this.bookingID = bookingID;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
