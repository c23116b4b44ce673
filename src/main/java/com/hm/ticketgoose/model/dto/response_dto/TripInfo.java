/*
 * Holds one bus trip's details as a serializable bean. Plain getters and setters store the fields,
 * and a few read-only helpers derive values from the stored strings. The departure and arrival
 * strings are handed to Utils with two different patterns to get android.text.format.Time values.
 * The mTicket and tracking strings are read as booleans by comparing them with "Y".
 */
package com.hm.ticketgoose.model.dto.response_dto;

import android.text.format.Time;

import com.hm.ticketgoose.utils.Utils;

import java.io.Serializable;

/**
 * Serializing an instance also needs Rating, SpList and Promotions to be Serializable whenever
 * those fields are set.
 */
public class TripInfo implements Serializable {

	/**
	 * Flag value for mTicket and tracking; the match is exact and case-sensitive, so "y" or "Yes"
	 * read as false.
	 */
	private static final String YES = "Y";
	private String tripId;
	private String dTime;
	private String opId;
	private Integer aSeats;
	private String busType;
	private String tracking;
	private String mTicket;
	private Rating ratings;
	private String arrivalTime;
	private Integer maxSeats;
	private Integer tgBusId;
	private String travelsName;
	private String scheduleId;
	/**
	 * averageRating is a primitive int, unlike the boxed seat counts, so it reads 0 when never
	 * set.
	 */
	private int averageRating;
	/**
	 * Exposed through getFare and setFare, whose names are singular while the field name is
	 * plural.
	 */
	private int[] fares;
	private SpList[] spList;
	private String serviceNumber;
	private String tradingPartnerId;
	private Promotions promotions;

	public Integer getTgBusId() {
		return tgBusId;
	}

	public void setTgBusId(Integer tgBusId) {
		this.tgBusId = tgBusId;
	}

	public String getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}

	public String getArrivalTime() {
		return arrivalTime;
	}

	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public Integer getMaxSeats() {
		return maxSeats;
	}

	public void setMaxSeats(Integer maxSeats) {
		this.maxSeats = maxSeats;
	}

	public String getTripId() {
		return tripId;
	}

	public void setTripId(String tripId) {
		this.tripId = tripId;
	}

	public String getTravelsName() {
		return travelsName;
	}

	public void setTravelsName(String travelsName) {
		this.travelsName = travelsName;
	}

	public String getdTime() {
		return dTime;
	}

	public void setdTime(String dTime) {
		this.dTime = dTime;
	}

	public String getOpId() {
		return opId;
	}

	public void setOpId(String opId) {
		this.opId = opId;
	}

	public Integer getaSeats() {
		return aSeats;
	}

	public void setaSeats(Integer aSeats) {
		this.aSeats = aSeats;
	}

	public String getBusType() {
		return busType;
	}

	public void setBusType(String busType) {
		this.busType = busType;
	}

	public String getTracking() {
		return tracking;
	}

	public void setTracking(String tracking) {
		this.tracking = tracking;
	}

	public String getmTicket() {
		return mTicket;
	}

	public void setmTicket(String mTicket) {
		this.mTicket = mTicket;
	}

	public Rating getRatings() {
		return ratings;
	}

	public void setRatings(Rating ratings) {
		this.ratings = ratings;
	}

	/**
	 * dTime goes to Utils with the pattern "HH:mm", so it holds only a time of day such as 21:30,
	 * with no date part.
	 */
	public Time getdTimeAsTime() {
		return Utils.getTimeFromTimeString(dTime, "HH:mm");
	}

	/**
	 * arrivalTime uses "yyyy/MM/dd HH:mm", so unlike dTime it carries the day as well as the time.
	 */
	public Time getaTimeAsTime() {
		return Utils.getTimeFromTimeString(arrivalTime, "yyyy/MM/dd HH:mm");
	}

	/**
	 * True only when mTicket equals "Y". mTicket must be non-null here, because String.compareTo
	 * throws NullPointerException on a null argument.
	 */
	public boolean isMTicketAvailable() {
		return YES.compareTo(mTicket) == 0;
	}

	/**
	 * Same rule as isMTicketAvailable, applied to tracking.
	 */
	public boolean isTrackingAvailable() {
		return YES.compareTo(tracking) == 0;
	}

	public void setAverageRating(int averageRating) {
		this.averageRating = averageRating;
	}

	public int getAverageRating() {
		return averageRating;
	}

	public int[] getFare() {
		return fares;
	}

	public void setFare(int[] fares) {
		this.fares = fares;
	}

	public SpList[] getSpList() {
		return spList;
	}

	public void setSpList(SpList[] spList) {
		this.spList = spList;
	}

	public String getServiceNumber() {
		return serviceNumber;
	}

	public void setServiceNumber(String serviceNumber) {
		this.serviceNumber = serviceNumber;
	}

	public String getTradingPartnerId() {
		return tradingPartnerId;
	}

	public void setTradingPartnerId(String tradingPartnerId) {
		this.tradingPartnerId = tradingPartnerId;
	}

	public Promotions getPromotions() {
		return promotions;
	}

	public void setPromotions(Promotions promotions) {
		this.promotions = promotions;
	}
}
