/*
 * Carries trip details on top of the APIStatusDTO status fields: the bus seat map, an array of
 * boarding point details, a string-keyed map of SpList drop points, the travel date and the trip
 * info. Implementing Constants lets this class use that interface's constants without qualifying
 * them. Every accessor only stores or returns its field.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import com.hm.ticketgoose.common.Constants;

import java.io.Serializable;
import java.util.Map;

public class TripDetailsResponseDTO extends APIStatusDTO implements Constants, Serializable {
	private static final String YES = "Y";
	private BusMap busMap;
	/**
	 * Despite its name, this array holds BoardingPointDetailsDTO entries, not SpList objects; the
	 * SpList type is used only in droppingMap.
	 */
	private BoardingPointDetailsDTO spList[];
	private Map<String, SpList> droppingMap;
	private String travelDate;
	/**
	 * The field is named trip, but the accessors are getTripInfo and setTripInfo, so the bean
	 * property is tripInfo.
	 */
	private TripInfo trip;

	public BusMap getBusMap() {
		return busMap;
	}

	public void setBusMap(BusMap busMap) {
		this.busMap = busMap;
	}

	public BoardingPointDetailsDTO[] getSpList() {
		return spList;
	}

	public void setSpList(BoardingPointDetailsDTO[] spList) {
		this.spList = spList;
	}

	public String getTravelDate() {
		return travelDate;
	}

	public void setTravelDate(String travelDate) {
		this.travelDate = travelDate;
	}

	public TripInfo getTripInfo() {
		return trip;
	}

	public void setTripInfo(TripInfo trip) {
		this.trip = trip;
	}

	public Map<String, com.hm.ticketgoose.model.dto.response_dto.SpList> getDroppingMap() {
		return droppingMap;
	}

	public void setDroppingMap(Map<String, com.hm.ticketgoose.model.dto.response_dto.SpList> droppingMap) {
		this.droppingMap = droppingMap;
	}
}
