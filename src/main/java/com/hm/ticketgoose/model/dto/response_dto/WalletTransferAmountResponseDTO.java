package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

public class WalletTransferAmountResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success;
	private String message;
	private WalletTransferAmtData data;

	public boolean getSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public WalletTransferAmtData getData() {
		return data;
	}
}
