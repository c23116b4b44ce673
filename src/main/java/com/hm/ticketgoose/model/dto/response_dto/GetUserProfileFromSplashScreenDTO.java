package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

public class GetUserProfileFromSplashScreenDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String socialType;
	private String emailId;
	private String promoCode;
	private String mobile;
	private String dob;
	private String accessToken;
	private String type;

	public String getName() {
		return name;
	}

	public String getSocialType() {
		return socialType;
	}

	public String getEmailId() {
		return emailId;
	}

	public String getPromoCode() {
		return promoCode;
	}

	public String getMobile() {
		return mobile;
	}

	public String getDob() {
		return dob;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getType() {
		return type;
	}
}
