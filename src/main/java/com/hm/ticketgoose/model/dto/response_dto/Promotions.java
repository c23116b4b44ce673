package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

/**
 * A trip's offer. offerType is "FLAT" (rupees per seat) or "PERCENTAGE"; maxValue caps the
 * discount when above 0; offerFare lists the offer fares separated by "/".
 */
public class Promotions implements Serializable {

	private static final long serialVersionUID = 1L;

	private String offerType;
	private Integer offerValue;
	private Integer maxValue;
	private String offerFare;

	public String getOfferType() {
		return offerType;
	}

	public Integer getOfferValue() {
		return offerValue;
	}

	public Integer getMaxValue() {
		return maxValue;
	}

	public String getOfferFare() {
		return offerFare;
	}
}
