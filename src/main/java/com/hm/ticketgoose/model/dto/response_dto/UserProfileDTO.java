package com.hm.ticketgoose.model.dto.response_dto;

/**
 * The signed-in user, kept serialized in user_table and read by GetUserProfileModel with its
 * status.
 */
public class UserProfileDTO extends APIStatusDTO {

	private static final long serialVersionUID = 1L;

	private String emailId;
	private String accessToken;
	private String name;
	private String dob;
	private String socialType;
	private String mobile;
	private String imageUrl;
	private String type;
	private String promoCode;

	public UserProfileDTO() {
	}

	public UserProfileDTO(String socialType) {
		this.socialType = socialType;
	}

	public UserProfileDTO(String emailId, String mobile, String socialType) {
		this.emailId = emailId;
		this.mobile = mobile;
		this.socialType = socialType;
	}

	public UserProfileDTO(String emailId, String accessToken, String name, String dob, String socialType, String mobile, String imageUrl, String type, String promoCode) {
		this.emailId = emailId;
		this.accessToken = accessToken;
		this.name = name;
		this.dob = dob;
		this.socialType = socialType;
		this.mobile = mobile;
		this.imageUrl = imageUrl;
		this.type = type;
		this.promoCode = promoCode;
	}

	public UserProfileDTO(String emailId, String accessToken, String name, String dob, String socialType, String mobile, String imageUrl, String promoCode) {
		this.emailId = emailId;
		this.accessToken = accessToken;
		this.name = name;
		this.dob = dob;
		this.socialType = socialType;
		this.mobile = mobile;
		this.imageUrl = imageUrl;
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

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPromoCode() {
		return promoCode;
	}

	public void setPromoCode(String promoCode) {
		this.promoCode = promoCode;
	}
}
