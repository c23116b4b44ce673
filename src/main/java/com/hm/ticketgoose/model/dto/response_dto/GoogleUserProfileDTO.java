package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

/**
 * Google user-info answer: display name and picture URL.
 */
public class GoogleUserProfileDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String picture;

	public String getName() {
		return name;
	}

	public String getPicture() {
		return picture;
	}
}
