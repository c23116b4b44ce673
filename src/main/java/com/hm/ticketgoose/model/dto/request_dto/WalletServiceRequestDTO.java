package com.hm.ticketgoose.model.dto.request_dto;

import java.io.Serializable;

public class WalletServiceRequestDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String pwd;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
