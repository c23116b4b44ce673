/*
 * Describes one stop with a name, id, time, type, coordinates, landmark, contact number, address
 * and ospId, all stored as strings. getLatLng is the only method that computes anything: it parses
 * the two coordinate strings into a Google Maps LatLng. TripDetailsResponseDTO holds these entries
 * in droppingMap, keyed by string.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

public class SpList implements Serializable {
	private String spName;
	private String spId;
	private String spTime;
	private String type;

	/**
	 * Coordinates are kept as strings so that a missing value (null or empty) can be represented;
	 * they are parsed only in getLatLng.
	 */
	private String spLatitude;
	private String spLongitude;
	private String landmark;
	private String contactNo;
	private String address;
	private String ospId;

	public String getSpName() {
		return spName;
	}
	public void setSpName(String spName) {
		this.spName = spName;
	}
	public String getSpId() {
		return spId;
	}
	public void setSpId(String spId) {
		this.spId = spId;
	}
	public String getSpTime() {
		return spTime;
	}
	public void setSpTime(String spTime) {
		this.spTime = spTime;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getSpLatitude() {
		return spLatitude;
	}


	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setSpLatitude(String spLatitude) {
		this.spLatitude = spLatitude;
	}

	public String getSpLongitude() {
		return spLongitude;
	}



	public void setSpLongitude(String spLongitude) {
		this.spLongitude = spLongitude;
	}

	public String getLandmark() {
		return landmark;
	}

	public void setLandmark(String landmark) {
		this.landmark = landmark;
	}

	public String getContactNo() {
		return contactNo;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}
	/**
	 * Returns null unless both strings are non-null and non-empty; for example, latitude "12.97"
	 * with longitude "" gives null. When both are present, "12.97" and "77.59" parse to
	 * LatLng(12.97, 77.59). A non-numeric or blank value such as "abc" or "  " passes the length
	 * check but then throws NumberFormatException instead of returning null.
	 */
	public LatLng getLatLng() {
		if(spLatitude != null && spLatitude.length()>0 && spLongitude != null && spLongitude.length()>0)
			return new LatLng(Double.parseDouble(spLatitude), Double.parseDouble(spLongitude));
		return null;
	}

	public String getOspId() {
		return ospId;
	}

	public void setOspId(String ospId) {
		this.ospId = ospId;
	}
}
