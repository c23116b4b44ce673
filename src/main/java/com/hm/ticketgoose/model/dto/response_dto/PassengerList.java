/*
 * Holds one passenger on a ticket: personal details, seat number and fare, ticket status, a
 * per-seat reference string, several selection flags and insurance contact details. Wrapper types
 * start null while the one primitive flag, buyInsurance, starts false, so most getters can return
 * null until set.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

public class PassengerList implements Serializable {
	private Integer age = null;

	private String name = null;

	private String gender = null;

	private String seatNbr = null;

	private String ticketStatus = null;

	/**
	 * Float rather than float, so a missing fare stays null, and summing fares over passengers
	 * needs a null check for each one.
	 */
	private Float seatFare;

	private String oPnr;

	/**
	 * checked, enabled and insuranceApplied are Boolean, so they start null, and unboxing one in a
	 * condition throws NullPointerException until it is set; Boolean.TRUE.equals reads them
	 * without that risk.
	 */
	private Boolean checked;

	private Boolean enabled;

	/**
	 * Integer, null until set, so check for null before unboxing it.
	 */
	private Integer refundPosition;

	private Boolean insuranceApplied;
	/**
	 * A primitive boolean, unlike insuranceApplied, so it defaults to false and cannot be null.
	 */
	private boolean buyInsurance;
	private String insuranceMobile=null;
	private String insuranceName=null;

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getSeatNbr() {
		return seatNbr;
	}

	public void setSeatNbr(String seatNbr) {
		this.seatNbr = seatNbr;
	}

	public String getTicketStatus() {
		return ticketStatus;
	}

	public void setTicketStatus(String ticketStatus) {
		this.ticketStatus = ticketStatus;
	}

	public Float getSeatFare() {
		return seatFare;
	}

	public void setSeatFare(Float seatFare) {
		this.seatFare = seatFare;
	}

	public String getOPnr() {
		return oPnr;
	}

	public void setOPnr(String oPnr) {
		this.oPnr = oPnr;
	}

	public Boolean getChecked() {
		return checked;
	}

	public void setChecked(Boolean checked) {
		this.checked = checked;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public Integer getRefundPosition() {
		return refundPosition;
	}

	public void setRefundPosition(Integer refundPosition) {
		this.refundPosition = refundPosition;
	}

	public Boolean getInsuranceApplied() {
		return insuranceApplied;
	}

	public void setInsuranceApplied(Boolean insuranceApplied) {
		this.insuranceApplied = insuranceApplied;
	}

	public boolean isBuyInsurance() {
		return buyInsurance;
	}

	public void setBuyInsurance(boolean buyInsurance) {
		this.buyInsurance = buyInsurance;
	}

	public String getInsuranceMobile() {
		return insuranceMobile;
	}

	public void setInsuranceMobile(String insuranceMobile) {
		this.insuranceMobile = insuranceMobile;
	}

	public String getInsuranceName() {
		return insuranceName;
	}

	public void setInsuranceName(String insuranceName) {
		this.insuranceName = insuranceName;
	}
}
