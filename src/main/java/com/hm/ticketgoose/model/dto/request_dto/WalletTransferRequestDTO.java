/*
 * Holds the amount, email id and mobile number of a wallet transfer as strings, with the amount
 * kept unparsed.
 */
package com.hm.ticketgoose.model.dto.request_dto;

public class WalletTransferRequestDTO {

	

    private String transferAmount;
	private String emailId;

	private String mobileNo;

	
	public String getMobileNo() {
		return mobileNo;
	}


	/**
	 * Unlike the other setters this returns the value just stored, so it can be used inline.
	 */
	public String setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
		return mobileNo;
	}


	public String getEmailId() {
		return emailId;
	}


	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}


	public String getTransferAmount() {
		return transferAmount;
	}


	public void setTransferAmount(String transferAmount) {
		this.transferAmount = transferAmount;
	}

}
