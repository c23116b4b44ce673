package com.hm.ticketgoose.model.dto.request_dto;

import java.io.Serializable;

/**
 * Amazon Pay callback values sent for verification. success is kept as the text "true" or
 * "false" because it goes out as a query value.
 */
public class AmazonWalletRequestDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sellerOrderId;
	private String amazonOrderId;
	private String transactionDate;
	private String reasonCode;
	private String amount;
	private String description;
	private String requestId;
	private String signature;
	private String status;
	private String currencyCode;
	private String success;
	private String customInformation;

	public String getSellerOrderId() {
		return sellerOrderId;
	}

	public void setSellerOrderId(String sellerOrderId) {
		this.sellerOrderId = sellerOrderId;
	}

	public String getAmazonOrderId() {
		return amazonOrderId;
	}

	public void setAmazonOrderId(String amazonOrderId) {
		this.amazonOrderId = amazonOrderId;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	public String getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String isSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getCustomInformation() {
		return customInformation;
	}

	public void setCustomInformation(String customInformation) {
		this.customInformation = customInformation;
	}
}
