/*
 * Wallet transaction row contract: dates, description, status, id, type, amount, credit expiry,
 * permanent balance and what the transaction was for.
 */
package com.hm.ticketgoose.view.iview;

public interface IWalletServiceRowView {

	public void setDate(String date);

	public void setDescription(String description);

	public void setStatus(String status);

	public void setTransactionId(String transactionId);

	public void setTransactionDate(String transationDate);

	public void setTransactionType(String type);

	/**
	 * Amounts and dates are passed as text that is already formatted.
	 */
	public void setTransactionAmount(String transactionAmount);

	public void setCreditExpiry(String creditExpiry);

	public void setPermanentBal(String permanentBal);

	public void setTravelDate(String travelDate);

	public void setTransactionFor(String transactionFor);
}
