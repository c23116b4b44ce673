/*
 * Holds one trip in a search result list, combining the trip's data fields with selection and
 * display fields. Those extra fields start at fixed defaults (false, -1, "--") and change only
 * through setters. Time strings and the "Y" flags are read the same way as in TripInfo. Bus
 * position strings become a LatLng only when asked for.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import android.text.format.Time;

import com.google.android.gms.maps.model.LatLng;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.utils.Utils;

import java.io.Serializable;
import java.util.Map;

/**
 * Constants must be an interface here, and its constants are usable unqualified. Serialization
 * also needs Rating, SpList, AdditionalTripInfoDTO, Promotions and the two Map implementations to
 * be Serializable whenever they are set.
 */
public class TripList implements Constants, Serializable {

	/**
	 * Exact, case-sensitive match value for tracking and mTicket.
	 */
	private static final String YES = "Y";
	private String dTime;
	private String tradingPartnerId;
	private String arrivalTime;
	private String busType;
	private String busTypeCode;
	private String travelsName;
	private String opId;
	private String scheduleId;
	private String mTicket;
	private Rating ratings;
	/**
	 * Seat counts are primitive ints here, unlike the boxed ones in TripInfo, so each reads 0
	 * until set.
	 */
	private int aSeats;
	private int maxSeats;
	private int averageRating;
	/**
	 * travelTime is boxed while its getter and setter use int, so the getter gives 0 when it
	 * was never set.
	 */
	private Integer travelTime;
	private String tracking;
	private int[] fare;
	/**
	 * boardingPoints, droppingPoints and droppingPointsApsrtc are single strings kept apart from
	 * the point arrays and maps below; no code here converts one form into the other.
	 */
	private String boardingPoints;
	private String droppingPointsApsrtc;
	private String droppingPoints;
	/**
	 * Uses C-style array syntax; listBoardingPOints and listDroppingPOints are plain String[]
	 * fields.
	 */
	private String listBoardingPOints[];
	private String listDroppingPOints[];
	private SpList[] spList;
	/**
	 * maxFare and minFare are stored as given; nothing here computes them from the fare array.
	 */
	private double maxFare;
	private double minFare;
	/**
	 * Stays false until setAddedToFavourite is called.
	 */
	private boolean isAddedToFavourite = false;
	private Map<String, SpList> boardingMap;
	private Map<String, SpList> droppingMap;
	/**
	 * "--" is the value returned until real totals are stored through setTotalBoarding and
	 * setTotalDropping.
	 */
	private String totalBoarding = "--";
	private String totalDropping = "--";
	/**
	 * -1 means no position has been stored yet, since any real index starts at 0.
	 */
	private int selectedBoardingPosition = -1;
	private int selectedDestinationPosition = -1;
	/**
	 * Kept as strings and parsed only inside getBusLatlng.
	 */
	private String busLatitude;
	private String busLongitude;
	private AdditionalTripInfoDTO additionalInfo;
	private String serviceNumber;
	private Promotions promotions;

	public String getBusTypeCode() {
		return busTypeCode;
	}

	public void setBusTypeCode(String busTypeCode) {
		this.busTypeCode = busTypeCode;
	}

	public String getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}

	public String getDTime() {
		return dTime;
	}

	public void setDTime(String dTime) {
		this.dTime = dTime;
	}

	public String getBusType() {
		return busType;
	}

	public void setBusType(String busType) {
		this.busType = busType;
	}

	public String getTravelsName() {
		return travelsName;
	}

	public void setTravelsName(String travelsName) {
		this.travelsName = travelsName;
	}

	/**
	 * Unboxes travelTime; returns 0 if no value was ever stored.
	 */
	public int getTravelTime() {
		return travelTime != null ? travelTime : 0;
	}

	public void setTravelTime(int travelTime) {
		this.travelTime = travelTime;
	}

	public String getOpId() {
		return opId;
	}

	public void setOpId(String opId) {
		this.opId = opId;
	}

	public int[] getFare() {
		return fare;
	}

	public void setFare(int[] fare) {
		this.fare = fare;
	}

	public SpList[] getSpList() {
		return spList;
	}

	public void setSpList(SpList[] spList) {
		this.spList = spList;
	}

	public String getArrivalTime() {
		return arrivalTime;
	}

	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	/**
	 * True only when tracking is exactly "Y". tracking must not be null, since String.compareTo
	 * rejects a null argument.
	 */
	public boolean isTrackingAvailable() {
		return YES.compareTo(tracking) == 0;
	}

	public void setTracking(String tracking) {
		this.tracking = tracking;
	}

	public int getASeats() {
		return aSeats;
	}

	public void setASeats(int aSeats) {
		this.aSeats = aSeats;
	}

	public int getMaxSeats() {
		return maxSeats;
	}

	public void setMaxSeats(int maxSeats) {
		this.maxSeats = maxSeats;
	}

	public String getmTicket() {
		return mTicket;
	}

	public String getTracking() {
		return tracking;
	}

	/**
	 * Same test as isTrackingAvailable, applied to mTicket. Note that the getter is named
	 * getmTicket while the setter is named setMTicket.
	 */
	public boolean isMTicketAvailable() {
		return YES.compareTo(mTicket) == 0;
	}

	public void setMTicket(String mTicket) {
		this.mTicket = mTicket;
	}

	public Rating getRatings() {
		return ratings;
	}

	public void setRatings(Rating ratings) {
		this.ratings = ratings;
	}

	public void setAddedToFavourite(boolean isAddedToFavourite) {
		this.isAddedToFavourite = isAddedToFavourite;
	}

	public boolean isAddedToFavourite() {
		return isAddedToFavourite;
	}

	public double getMaxFare() {
		return maxFare;
	}

	public void setMaxFare(double maxFare) {
		this.maxFare = maxFare;
	}

	public double getMinFare() {
		return minFare;
	}

	public void setMinFare(double minFare) {
		this.minFare = minFare;
	}

	/**
	 * dTime is passed with "HH:mm", a time of day only such as 06:45. arrivalTime is passed with
	 * "yyyy/MM/dd HH:mm", so only the arrival carries a date.
	 */
	public Time getdTimeAsTime() {
		return Utils.getTimeFromTimeString(dTime, "HH:mm");
	}

	public Time getaTimeAsTime() {
		return Utils.getTimeFromTimeString(arrivalTime, "yyyy/MM/dd HH:mm");
	}

	public int getAverageRating() {
		return averageRating;
	}

	public void setAverageRating(int averageRating) {
		this.averageRating = averageRating;
	}

	public Map<String, SpList> getBoardingMap() {
		return boardingMap;
	}

	public void setBoardingMap(Map<String, SpList> boardingMap) {
		this.boardingMap = boardingMap;
	}

	public Map<String, SpList> getDroppingMap() {
		return droppingMap;
	}

	public void setDroppingMap(Map<String, SpList> droppingMap) {
		this.droppingMap = droppingMap;
	}

	public String getDroppingPoints() {
		return droppingPoints;
	}

	public void setDroppingPoints(String droppingPoints) {
		this.droppingPoints = droppingPoints;
	}

	public String getTotalBoarding() {
		return totalBoarding;
	}

	public void setTotalBoarding(String totalBoarding) {
		this.totalBoarding = totalBoarding;
	}

	public String getTotalDropping() {
		return totalDropping;
	}

	public void setTotalDropping(String totalDropping) {
		this.totalDropping = totalDropping;
	}

	/**
	 * Returns null unless both coordinate strings are present. For example, "10.5" and "20.25"
	 * give LatLng(10.5, 20.25) with latitude first. A non-numeric string makes Double.parseDouble
	 * throw NumberFormatException.
	 */
	public LatLng getBusLatlng() {
		if (busLatitude != null && busLongitude != null)
			return new LatLng(Double.parseDouble(busLatitude), Double.parseDouble(busLongitude));
		else
			return null;
	}

	public String getBoardingPoints() {
		return boardingPoints;
	}

	public void setBoardingPoints(String boardingPoints) {
		this.boardingPoints = boardingPoints;
	}

	public String[] getListBoardingPOints() {
		return listBoardingPOints;
	}

	public void setListBoardingPOints(String[] listBoardingPOints) {
		this.listBoardingPOints = listBoardingPOints;
	}

	public String[] getListDroppingPOints() {
		return listDroppingPOints;
	}

	public void setListDroppingPOints(String[] listDroppingPOints) {
		this.listDroppingPOints = listDroppingPOints;
	}

	public int getSelectedBoardingPosition() {
		return selectedBoardingPosition;
	}

	public void setSelectedBoardingPosition(int selectedBoardingPosition) {
		this.selectedBoardingPosition = selectedBoardingPosition;
	}

	public int getSelectedDestinationPosition() {
		return selectedDestinationPosition;
	}

	public void setSelectedDestinationPosition(int selectedDestinationPosition) {
		this.selectedDestinationPosition = selectedDestinationPosition;
	}

	public AdditionalTripInfoDTO getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(AdditionalTripInfoDTO additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public String getDroppingPointsApsrtc() {
		return droppingPointsApsrtc;
	}

	public void setDroppingPointsApsrtc(String droppingPointsApsrtc) {
		this.droppingPointsApsrtc = droppingPointsApsrtc;
	}

	public String getTradingPartnerId() {
		return tradingPartnerId;
	}

	public void setTradingPartnerId(String tradingPartnerId) {
		this.tradingPartnerId = tradingPartnerId;
	}

	public String getServiceNumber() {
		return serviceNumber;
	}

	public void setServiceNumber(String serviceNumber) {
		this.serviceNumber = serviceNumber;
	}

	public Promotions getPromotions() {
		return promotions;
	}

	public void setPromotions(Promotions promotions) {
		this.promotions = promotions;
	}
}
