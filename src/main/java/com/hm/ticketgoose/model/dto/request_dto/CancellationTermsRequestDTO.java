package com.hm.ticketgoose.model.dto.request_dto;

/**
 * All values, fare included, are held as strings and passed on unparsed.
 */
public class CancellationTermsRequestDTO {

	
	
	private String    travelDate=null;
	  private String scheduleID=null;
	  private String      opID=null;
	  private String departureTime=null;
	  private String      fare=null;
	  
	  
	
	


	/**
	 * @return the travelDate
	 */
	public String getTravelDate() {
		return travelDate;
	}

	/**
	 * @param travelDate the travelDate to set
	 */
	public void setTravelDate(String travelDate) {
		this.travelDate = travelDate;
	}

	/**
	 * @return the scheduleID
	 */
	public String getScheduleID() {
		return scheduleID;
	}

	/**
	 * @param scheduleID the scheduleID to set
	 */
	public void setScheduleID(String scheduleID) {
		this.scheduleID = scheduleID;
	}

	/**
	 * @return the opID
	 */
	public String getOpID() {
		return opID;
	}

	/**
	 * @param opID the opID to set
	 */
	public void setOpID(String opID) {
		this.opID = opID;
	}

	/**
	 * @return the departureTime
	 */
	public String getDepartureTime() {
		return departureTime;
	}

	/**
	 * @param departureTime the departureTime to set
	 */
	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}

	/**
	 * @return the fare
	 */
	public String getFare() {
		return fare;
	}

	/**
	 * @param fare the fare to set
	 */
	public void setFare(String fare) {
		this.fare = fare;
	}

	
	/**
	 * The field declarations already start every value at null; these assignments repeat that
	 * default.
	 */
	public  CancellationTermsRequestDTO(){
		
		this.travelDate=null;
		this.scheduleID=null;
		this.opID=null;
		this.departureTime=null;
		this.fare=null;
		
		
	}
	
}
