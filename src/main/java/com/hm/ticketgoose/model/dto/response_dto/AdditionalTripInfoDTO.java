/*
 * Holds per-trip pricing figures and a list of levies as a serializable bean. Each price is a
 * double that starts at 0.0, so a figure that was never set reads as zero rather than null, and a
 * zero fare cannot be told apart from a missing one. The levy list has no default and stays null
 * until setLevyList is called.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;
import java.util.List;

public class AdditionalTripInfoDTO implements Serializable {

	private double adultFare = 0.0;
	private double childFare = 0.0;
	private double tollsPrice = 0.0;
	private double adultPGPrice = 0.0;
	private double childPGPrice = 0.0;
	private double reservationPrice = 0.0;
	private double concessionPrice = 0.0;
	/**
	 * Unlike the prices, this starts null, so callers that iterate it must check for null or set a
	 * list first.
	 */
	private List<LevyDTO> levyList;

	public double getAdultFare() {
		return this.adultFare;
	}

	public void setAdultFare(double adultFare) {
		this.adultFare = adultFare;
	}

	public double getChildFare() {
		return this.childFare;
	}

	public void setChildFare(double childFare) {
		this.childFare = childFare;
	}

	public double getTollsPrice() {
		return this.tollsPrice;
	}

	public void setTollsPrice(double tollsPrice) {
		this.tollsPrice = tollsPrice;
	}

	public double getAdultPGPrice() {
		return this.adultPGPrice;
	}

	public void setAdultPGPrice(double adultPGPrice) {
		this.adultPGPrice = adultPGPrice;
	}

	public double getChildPGPrice() {
		return this.childPGPrice;
	}

	public void setChildPGPrice(double childPGPrice) {
		this.childPGPrice = childPGPrice;
	}

	public double getReservationPrice() {
		return this.reservationPrice;
	}

	public void setReservationPrice(double reservationPrice) {
		this.reservationPrice = reservationPrice;
	}

	public double getConcessionPrice() {
		return this.concessionPrice;
	}

	public void setConcessionPrice(double concessionPrice) {
		this.concessionPrice = concessionPrice;
	}

	/**
	 * @return the levyList
	 */
	public List<LevyDTO> getLevyList() {
		return levyList;
	}

	/**
	 * @param levyList
	 *            the levyList to set
	 */
	public void setLevyList(List<LevyDTO> levyList) {
		// Stores the caller's list itself, not a copy, so later changes to that list show through
		// getLevyList.
		this.levyList = levyList;
	}
}
