package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

public class WalletTransactionDataDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success;
	private String message;
	private WalletDataDTO data;

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public WalletDataDTO getData() {
		return data;
	}
}
