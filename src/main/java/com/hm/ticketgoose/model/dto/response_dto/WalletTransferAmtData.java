package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

public class WalletTransferAmtData implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success;
	private String message;

	public boolean getSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}
}
