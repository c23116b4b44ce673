package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

/**
 * Wallet report answer. success is the text "true" or "false".
 */
public class WalletTransactionServiceDataDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String success;
	private String message;
	private WalletTransactionDataDTO walletTransactionDataDTO;

	public String getSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public WalletTransactionDataDTO getWalletTransactionDataDTO() {
		return walletTransactionDataDTO;
	}
}
