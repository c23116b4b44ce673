/*
 * Carries three strings for a bus tracking request; the only constructor needs all three, and
 * setters can replace them later.
 */
package com.hm.ticketgoose.model.dto.request_dto;

public class BusTrackRequestDTO {
	
	private String travelName;
	private String scheduleId;
	private String mobileNumber;
	
	/**
	 * There is no no-argument constructor, so every instance starts with these values, null
	 * included if passed.
	 */
	public BusTrackRequestDTO(String travelName, String scheduleId, String mobileNumber) {
		
		this.travelName = travelName;
		this.scheduleId = scheduleId;
		this.mobileNumber = mobileNumber;
	}

	public String getTravelName() {
		
		return travelName;
	}

	public void setTravelName(String travelName) {
		
		this.travelName = travelName;
	}

	public String getScheduleId() {
		
		return scheduleId;
	}

	public void setScheduleId(String scheduleId) {
		
		this.scheduleId = scheduleId;
	}

	public String getMobileNumber() {
		
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		
		this.mobileNumber = mobileNumber;
	}
}
