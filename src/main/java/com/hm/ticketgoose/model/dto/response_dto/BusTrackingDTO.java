/*
 * Holds one tracking reading: several identifying numbers, a GPS state flag, coordinates, an ETA
 * string, the last fetch time, the crossed and next points and a delay. The strings start null,
 * gpsState starts false and the coordinates start at 0.
 */
package com.hm.ticketgoose.model.dto.response_dto;

public class BusTrackingDTO {

	private String cutomNumber = null, serviceNumber = null,
			vehicleNumber = null;
	private boolean gpsState = false;
	private String cutomerETA = null;
	/**
	 * These are doubles that default to 0, so from these fields alone a position that was never
	 * set cannot be told apart from a real reading at 0, 0.
	 */
	private double latitude = 0, longitude = 0;
	/**
	 * The times and the delay are plain strings, and no parsing or unit is applied to them here.
	 */
	private String lastFetchedDateTime = null, crossed_bndg_point = null,
			crossed_at_time = null, delay = null, next_bndg_point = null;

	public String getCutomNumber() {
		return this.cutomNumber;
	}

	public void setCutomNumber(String cutomNumber) {
		this.cutomNumber = cutomNumber;
	}

	public String getServiceNumber() {
		return this.serviceNumber;
	}

	public void setServiceNumber(String serviceNumber) {
		this.serviceNumber = serviceNumber;
	}

	public String getVehicleNumber() {
		return this.vehicleNumber;
	}

	public void setVehicleNumber(String vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}

	/**
	 * This is a primitive boolean, so it reads false both when it was set false and when it was
	 * never set.
	 */
	public boolean isGpsState() {
		return this.gpsState;
	}

	public void setGpsState(boolean gpsState) {
		this.gpsState = gpsState;
	}

	public String getCutomerETA() {
		return this.cutomerETA;
	}

	public void setCutomerETA(String cutomerETA) {
		this.cutomerETA = cutomerETA;
	}

	public double getLatitude() {
		return this.latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return this.longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getLastFetchedDateTime() {
		return this.lastFetchedDateTime;
	}

	public void setLastFetchedDateTime(String lastFetchedDateTime) {
		this.lastFetchedDateTime = lastFetchedDateTime;
	}

	public String getCrossed_bndg_point() {
		return this.crossed_bndg_point;
	}

	public void setCrossed_bndg_point(String crossed_bndg_point) {
		this.crossed_bndg_point = crossed_bndg_point;
	}

	public String getCrossed_at_time() {
		return this.crossed_at_time;
	}

	public void setCrossed_at_time(String crossed_at_time) {
		this.crossed_at_time = crossed_at_time;
	}

	public String getDelay() {
		return this.delay;
	}

	public void setDelay(String delay) {
		this.delay = delay;
	}

	public String getNext_bndg_point() {
		return this.next_bndg_point;
	}

	public void setNext_bndg_point(String next_bndg_point) {
		this.next_bndg_point = next_bndg_point;
	}

}
