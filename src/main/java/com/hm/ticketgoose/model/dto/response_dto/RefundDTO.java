/*
 * Describes the refund for one seat: the seat number, the fare, the discount and the refund amount
 * as doubles, plus a partial-cancellation string flag. Nothing here computes the refund from the
 * fare and discount; each value is stored exactly as set.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

public class RefundDTO  implements Serializable{
	private static final long serialVersionUID = 1L;
	private String seatNbr ;
	/**
	 * A double field starts at 0.0, so an amount that was never set cannot be told apart from a
	 * real zero refund.
	 */
	private double refundAmount;
	private double discountAmount;
	private double fare;
	/**
	 * The flag starts as "N" rather than null, so reading it before any setter is called gives
	 * "N". The setter accepts any string, including null.
	 */
	private String isPartialCancellationAvailable= "N";
	
	public String getSeatNbr() {
		return seatNbr;
	}
	public void setSeatNbr(String seatNbr) {
		this.seatNbr = seatNbr;
	}
	public double getRefundAmount() {
		return refundAmount;
	}
	public void setRefundAmount(double refundAmount) {
		this.refundAmount = refundAmount;
	}
	public double getDiscountAmount() {
		return discountAmount;
	}
	public void setDiscountAmount(double discountAmount) {
		this.discountAmount = discountAmount;
	}
	public double getFare() {
		return fare;
	}
	public void setFare(double fare) {
		this.fare = fare;
	}
	public String getIsPartialCancellationAvailable() {
		return isPartialCancellationAvailable;
	}
	public void setIsPartialCancellationAvailable(
			String isPartialCancellationAvailable) {
		this.isPartialCancellationAvailable = isPartialCancellationAvailable;
	}
	
}
