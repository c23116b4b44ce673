package com.hm.ticketgoose.model.dto.request_dto;

import java.io.Serializable;

public class TripDetailsRequestDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String originId;
	private String destinationId;
	private String travelDate;
	private String scheduleId;
	private String boardingPointId;
	private String destinationPointId;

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

	public String getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}

	public String getBoardingPointId() {
		return boardingPointId;
	}

	public void setBoardingPointId(String boardingPointId) {
		this.boardingPointId = boardingPointId;
	}

	public String getDestinationPointId() {
		return destinationPointId;
	}

	public void setDestinationPointId(String destinationPointId) {
		this.destinationPointId = destinationPointId;
	}
}
