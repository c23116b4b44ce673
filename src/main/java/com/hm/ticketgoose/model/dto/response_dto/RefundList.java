/*
 * Describes a per-seat refund row with the same content as RefundDTO, but it uses boxed Float
 * amounts, names the discount discountAmt, and does not implement Serializable.
 */
package com.hm.ticketgoose.model.dto.response_dto;

public class RefundList {
	private String seatNbr;
	/**
	 * Float wrappers stay null until set, unlike RefundDTO's doubles, which start at 0. Unboxing a
	 * value that was never set throws NullPointerException.
	 */
	private Float refundAmount;
	private Float discountAmt;
	private Float fare;

	public Float getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(Float refundAmount) {
		this.refundAmount = refundAmount;
	}

	public Float getDiscountAmt() {
		return discountAmt;
	}

	public void setDiscountAmt(Float discountAmt) {
		this.discountAmt = discountAmt;
	}

	public String getSeatNbr() {
		return seatNbr;
	}

	public void setSeatNbr(String seatNbr) {
		this.seatNbr = seatNbr;
	}

	public Float getFare() {
		return fare;
	}

	public void setFare(Float fare) {
		this.fare = fare;
	}

}
