package com.hm.ticketgoose.model.dto.response_dto;

public class NewSignInFlowUserProfileDTO extends APIStatusDTO {

	private static final long serialVersionUID = 1L;

	private String accessToken;
	private String socialType;
	private String emailId;
	private String name;
	private String pictureUrl;
	private String type;
	private String mobile;
	private String passWord;
	private String verifiedFlag;
	private boolean mobilePresentOrNot;
	private String promoCode;
	private float promoValue;
	private String promoUnit;
	private boolean promoValid;

	public String getAccessToken() {
		return accessToken;
	}

	public String getSocialType() {
		return socialType;
	}

	public String getEmailId() {
		return emailId;
	}

	public String getName() {
		return name;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public String getType() {
		return type;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPassWord() {
		return passWord;
	}

	public String getVerifiedFlag() {
		return verifiedFlag;
	}

	public boolean isMobilePresentOrNot() {
		return mobilePresentOrNot;
	}

	public String getPromoCode() {
		return promoCode;
	}

	public float getPromoValue() {
		return promoValue;
	}

	public String getPromoUnit() {
		return promoUnit;
	}

	public boolean isPromoValid() {
		return promoValid;
	}
}
