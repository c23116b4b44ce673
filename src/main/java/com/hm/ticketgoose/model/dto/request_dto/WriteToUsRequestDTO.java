package com.hm.ticketgoose.model.dto.request_dto;

import java.io.Serializable;

public class WriteToUsRequestDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String email;
	private String mobile;
	private String category;
	private String comments;

	public WriteToUsRequestDTO(String name, String email, String mobile, String category, String comments) {
		this.name = name;
		this.email = email;
		this.mobile = mobile;
		this.category = category;
		this.comments = comments;
	}

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}

	public String getMobile() {
		return mobile;
	}

	public String getCategory() {
		return category;
	}

	public String getComments() {
		return comments;
	}
}
