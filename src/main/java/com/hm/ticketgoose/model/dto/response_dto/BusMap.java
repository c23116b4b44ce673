/*
 * Pairs two LowerUpper values, named upper and lower, as a serializable bean; both stay null until
 * their setters are called.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

public class BusMap implements Serializable {

	private LowerUpper upper;
	private LowerUpper lower;

	public LowerUpper getUpper() {
		return upper;
	}

	public void setUpper(LowerUpper upper) {
		this.upper = upper;
	}

	public LowerUpper getLower() {
		return lower;
	}

	public void setLower(LowerUpper lower) {
		this.lower = lower;
	}

}
