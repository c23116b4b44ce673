package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

public class CabList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String contactNos;
	private String logoPath;

	public String getName() {
		return name;
	}

	public String getContactNos() {
		return contactNos;
	}

	public String getLogoPath() {
		return logoPath;
	}
}
