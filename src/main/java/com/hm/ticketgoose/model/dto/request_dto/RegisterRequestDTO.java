package com.hm.ticketgoose.model.dto.request_dto;

import java.io.Serializable;

/**
 * Registration, sign-in and profile-edit body; Gson writes these fields as its JSON keys and
 * leaves out those still null.
 */
public class RegisterRequestDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String emailId;
	private String accessToken;
	private String name;
	private String dob;
	private String socialType;
	private String mobile;
	private String type;
	private String promoCode;

	public RegisterRequestDTO() {
	}

	public RegisterRequestDTO(String emailId, String accessToken, String name, String dob, String socialType, String mobile, String type, String promoCode) {
		this.emailId = emailId;
		this.accessToken = accessToken;
		this.name = name;
		this.dob = dob;
		this.socialType = socialType;
		this.mobile = mobile;
		this.type = type;
		this.promoCode = promoCode;
	}

	public RegisterRequestDTO(String emailId, String accessToken, String name, String dob, String socialType, String mobile, String promoCode) {
		this.emailId = emailId;
		this.accessToken = accessToken;
		this.name = name;
		this.dob = dob;
		this.socialType = socialType;
		this.mobile = mobile;
		this.promoCode = promoCode;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getSocialType() {
		return socialType;
	}

	public void setSocialType(String socialType) {
		this.socialType = socialType;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPromoCode(String promoCode) {
		this.promoCode = promoCode;
	}
}
