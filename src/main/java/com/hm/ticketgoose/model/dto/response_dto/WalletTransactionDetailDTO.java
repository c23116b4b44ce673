package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

public class WalletTransactionDetailDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String transactionId;
	private String transactionDate;
	private String status;
	private String travelDate;
	private double transactionAmount;
	private String transactionType;
	private String expiry;
	private double permanentamount;
	private String transactionFor;

	public String getTransactionId() {
		return transactionId;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public String getStatus() {
		return status;
	}

	public String getTravelDate() {
		return travelDate;
	}

	public double getTransactionAmount() {
		return transactionAmount;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public String getExpiry() {
		return expiry;
	}

	public double getPermanentamount() {
		return permanentamount;
	}

	public String getTransactionFor() {
		return transactionFor;
	}
}
