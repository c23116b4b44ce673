/*
 * Describes a trip query by origin id, destination id and optional travel date, with constructors
 * for none, two or all three values.
 */
package com.hm.ticketgoose.model.dto.request_dto;

public class TripRequestDTO {

	/**
	 * All three fields start null, so any value not passed to a constructor or setter stays null.
	 */
	private String originID = null;
	
	private String destinationID = null;
	
	private String travelDate = null;
	
	public TripRequestDTO() {
	}
	
	/**
	 * Leaves travelDate null, the same as its field default.
	 */
	public TripRequestDTO(String originID, String destinationID) {
		
		this.originID = originID;
		this.destinationID = destinationID;
	}
	
	public TripRequestDTO(String originID, String destinationID, String travelDate) {
		
		this.originID = originID;
		this.destinationID = destinationID;
		this.travelDate = travelDate;
	}

	public String getOriginID() {
		return originID;
	}

	public void setOriginID(String originID) {
		this.originID = originID;
	}

	public String getDestinationID() {
		return destinationID;
	}

	public void setDestinationID(String destinationID) {
		this.destinationID = destinationID;
	}

	public String getTravelDate() {
		return travelDate;
	}

	public void setTravelDate(String travelDate) {
		this.travelDate = travelDate;
	}
}
