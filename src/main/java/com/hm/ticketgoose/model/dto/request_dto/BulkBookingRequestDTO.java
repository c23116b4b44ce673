/*
 * Holds the fields of a bulk booking request, an outbound trip plus a return flag, date and
 * timing, built either empty and filled through setters or all at once through the ten-argument
 * constructor. No value is checked or converted, and dates, timings and ids stay plain strings.
 */
package com.hm.ticketgoose.model.dto.request_dto;

public class BulkBookingRequestDTO {

	private String originId;
	private String destinationId;
	private String travelDate;
	private String travelTiming;
	private String busType;
	/**
	 * Boxed Integer, so an unset count is null and unboxing it into an int throws
	 * NullPointerException.
	 */
	private Integer numberOfPassengers;;
	private String mobileNumber;
	private Boolean returnTicket;
	private String returnDate;
	private String returnTiming;
	
	/**
	 * Leaves every field null until setters run.
	 */
	public BulkBookingRequestDTO() {
	}
	
	/**
	 * Arguments map one to one onto fields in declaration order; none is checked, so nulls pass
	 * straight through.
	 */
	public BulkBookingRequestDTO(String originId, String destinationId, String travelDate, String travelTiming, 
			String busType, Integer numberOfPassengers, String mobileNumber, Boolean returnTicket, String returnDate, String returnTiming) {
		
		this.originId = originId;
		this.destinationId = destinationId;
		this.travelDate = travelDate;
		this.travelTiming = travelTiming;
		this.busType = busType;
		this.numberOfPassengers = numberOfPassengers;
		this.mobileNumber = mobileNumber;
		this.returnTicket = returnTicket;
		this.returnDate = returnDate;
		this.returnTiming = returnTiming;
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

	public String getTravelDate() {
		return travelDate;
	}

	public void setTravelDate(String travelDate) {
		this.travelDate = travelDate;
	}

	public String getTravelTiming() {
		return travelTiming;
	}

	public void setTravelTiming(String travelTiming) {
		this.travelTiming = travelTiming;
	}

	public String getBusType() {
		return busType;
	}

	public void setBusType(String busType) {
		this.busType = busType;
	}

	public Integer getNumberOfPassengers() {
		return numberOfPassengers;
	}

	public void setNumberOfPassengers(Integer numberOfPassengers) {
		this.numberOfPassengers = numberOfPassengers;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	/**
	 * Returns a Boolean that is null when never set; using it directly in an if condition unboxes
	 * it and throws NullPointerException in that case.
	 */
	public Boolean isReturnTicket() {
		return returnTicket;
	}

	public void setReturnTicket(Boolean returnTicket) {
		this.returnTicket = returnTicket;
	}

	public String getReturnDate() {
		return returnDate;
	}

	public void setReturnDate(String returnDate) {
		this.returnDate = returnDate;
	}

	public String getReturnTiming() {
		return returnTiming;
	}

	public void setReturnTiming(String returnTiming) {
		this.returnTiming = returnTiming;
	}
}
