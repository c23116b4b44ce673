package com.hm.ticketgoose.model.dto.request_dto;

import java.io.Serializable;

public class CheckEmailRequestDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String provider;

	public CheckEmailRequestDTO(String userId, String provider) {
		this.userId = userId;
		this.provider = provider;
	}

	public String getUserId() {
		return userId;
	}

	public String getProvider() {
		return provider;
	}
}
