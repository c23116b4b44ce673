/*
 * Bundles origin, destination, boarding point id and a datacsv string into one request object; the
 * single constructor sets all four and no value is validated.
 */
package com.hm.ticketgoose.model.dto.request_dto;

public class ConfirmFavouritesRequestDTO {

	private String originId;
	private String destinationId;
	private String boardingPtId;
	/**
	 * Stored as one opaque string; nothing here splits or parses it.
	 */
	private String datacsv;
	
	/**
	 * No no-argument constructor exists, so all four values must be supplied up front.
	 */
	public ConfirmFavouritesRequestDTO(String originId, String destinationId,String boardingPtId,String datacsv) {
		this.originId = originId;
		this.destinationId = destinationId;
		this.boardingPtId = boardingPtId;
		this.datacsv = datacsv;
	}

	public String getOriginId() {
		return originId;
	}

	public void setOriginId(String originId) {
		this.originId = originId;
	}

	public String getDestinationId() {
		return destinationId;
	}

	public void setDestinationId(String destinationId) {
		this.destinationId = destinationId;
	}

	public String getBoardingPtId() {
		return boardingPtId;
	}

	public void setBoardingPtId(String boardingPtId) {
		this.boardingPtId = boardingPtId;
	}

	public String getDatacsv() {
		return datacsv;
	}

	public void setDatacsv(String datacsv) {
		this.datacsv = datacsv;
	}
	
	
	
}
