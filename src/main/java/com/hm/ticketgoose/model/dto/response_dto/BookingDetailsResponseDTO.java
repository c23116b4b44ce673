/*
 * Holds the full details of one booking as returned in a response: trip and route, boarding and
 * dropping points, fare, discount and insurance amounts, status, contact data, cab details,
 * cancellation terms, ratings and passengers. Nearly all of the data is plain strings with
 * matching getters and setters. Four flags are stored as strings and exposed only as booleans,
 * which are true just when the stored value is exactly "Y". The ratings and passenger lists start
 * empty rather than null.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookingDetailsResponseDTO implements Serializable {

	/**
	 * A fixed version id keeps earlier serialized instances loadable after compatible changes to
	 * the class; changing it makes those earlier forms fail to load.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Only this exact, case-sensitive value turns a flag string into true; "y", "N" or an empty
	 * string all read as false.
	 */
	private static final String YES = "Y";
	private String arrivalTime, boardingAddress, boardingLandMark,
			boardingContactNo, droppingName, boardingName, boardingTime,
			droppingTime, arrivalDate;
	/**
	 * Latitude and longitude are stored as strings and are not parsed anywhere in this class.
	 */
	private String latitude, status, mobile, travelDate,
			busType, fareList, bookingId;
	private String scheduleId, sharedBy, opId, boardingPtId, scheduleCode,
			trackingId, trackOperatorId, statusCode, statusMessage,
			discountDesc, travelsName, dTime,
			ticketgooseContactDetails;
	/**
	 * Unlike the other fields this one is public, so other code can read or write it directly as
	 * well as through its getter and setter.
	 */
	public String tradingPartnerId;
	private String longitude, currenttime, tripId, email, destinationName;
	private String insuranceApplied, isFavourite, buddyShared, sharedWithMe,
			tracking;
	/**
	 * These are boxed Floats, so each amount is null until set, and unboxing an unset one into a
	 * float throws NullPointerException.
	 */
	private Float discountAmount, ticketFare, insuranceAmt;
	private int insuranceCnt;
	/**
	 * These are boxed Integer ids that stay null until set; unboxing an unset id into an int
	 * throws NullPointerException.
	 */
	private Integer originId, destinationId;
	private String originName;

	/**
	 * This nested CabAvailabilityDTO is null until setCabDetails is called.
	 */
	private CabAvailabilityDTO cabDetails;
	/**
	 * A plain array with no default, so it is null until setCancellationTermsList is called.
	 */
	private String[] cancellationTermsList;
	/**
	 * Both lists start empty, so getRatings and getPassengerList return a usable list until a
	 * setter replaces it, including with null.
	 */
	private List<Rating> ratings = new ArrayList<>();
	private List<PassengerList> passengerList = new ArrayList<>();

	public String getSharedBy() {
		return sharedBy;
	}

	public void setSharedBy(String sharedBy) {
		this.sharedBy = sharedBy;
	}

	public Float getInsuranceAmt() {
		return insuranceAmt;
	}

	public void setInsuranceAmt(Float insuranceAmt) {
		this.insuranceAmt = insuranceAmt;
	}

	public String getStatusCode() {
		return this.statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusMessage() {
		return this.statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public String getBookingId() {
		return bookingId;
	}

	public void setBookingId(String bookingId) {
		this.bookingId = bookingId;
	}

	public String getTravelsName() {
		return travelsName;
	}

	public void setTravelsName(String travelsName) {
		this.travelsName = travelsName;
	}

	public String getTravelDate() {
		return travelDate;
	}

	public void setTravelDate(String travelDate) {
		this.travelDate = travelDate;
	}

	public String getBusType() {
		return busType;
	}

	public void setBusType(String busType) {
		this.busType = busType;
	}

	public String getTicketgooseContactDetails() {
		return ticketgooseContactDetails;
	}

	public void setTicketgooseContactDetails(String ticketgooseContactDetails) {
		this.ticketgooseContactDetails = ticketgooseContactDetails;
	}

	public String getDiscountDesc() {
		return discountDesc;
	}

	public void setDiscountDesc(String discountDesc) {
		this.discountDesc = discountDesc;
	}

	public List<Rating> getRatings() {
		return ratings;
	}

	/**
	 * Stores the given list itself, so later edits to that list show through getRatings.
	 */
	public void setRatings(List<Rating> ratings) {
		this.ratings = ratings;
	}

	public String getBoardingAddress() {
		return boardingAddress;
	}

	public void setBoardingAddress(String boardingAddress) {
		this.boardingAddress = boardingAddress;
	}

	public String getBoardingLandMark() {
		return boardingLandMark;
	}

	public void setBoardingLandMark(String boardingLandMark) {
		this.boardingLandMark = boardingLandMark;
	}

	public String getBoardingContactNo() {
		return boardingContactNo;
	}

	public void setBoardingContactNo(String boardingContactNo) {
		this.boardingContactNo = boardingContactNo;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getCurrenttime() {
		return currenttime;
	}

	public void setCurrenttime(String currenttime) {
		this.currenttime = currenttime;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBoardingTime() {
		return boardingTime;
	}

	public void setBoardingTime(String boardingTime) {
		this.boardingTime = boardingTime;
	}

	public String getDroppingTime() {
		return droppingTime;
	}

	public void setDroppingTime(String droppingTime) {
		this.droppingTime = droppingTime;
	}

	public Integer getOriginId() {
		return originId;
	}

	public void setOriginId(Integer originId) {
		this.originId = originId;
	}

	public Integer getDestinationId() {
		return destinationId;
	}

	public void setDestinationId(Integer destinationId) {
		this.destinationId = destinationId;
	}

	public String getTrackingId() {
		return trackingId;
	}

	public void setTrackingId(String trackingId) {
		this.trackingId = trackingId;
	}

	public String getTrackOperatorId() {
		return trackOperatorId;
	}

	public void setTrackOperatorId(String trackOperatorId) {
		this.trackOperatorId = trackOperatorId;
	}

	public List<PassengerList> getPassengerList() {
		return passengerList;
	}

	public void setPassengerList(List<PassengerList> passengerList) {
		this.passengerList = passengerList;
	}

	public Float getTicketFare() {
		return ticketFare;
	}

	public void setTicketFare(Float ticketFare) {
		this.ticketFare = ticketFare;
	}

	public String getBoardingName() {
		return boardingName;
	}

	public void setBoardingName(String boardingName) {
		this.boardingName = boardingName;
	}

	public String getDroppingName() {
		return droppingName;
	}

	public void setDroppingName(String droppingName) {
		this.droppingName = droppingName;
	}

	public String getOriginName() {
		return originName;
	}

	public void setOriginName(String originName) {
		this.originName = originName;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	public Float getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(Float discountAmount) {
		this.discountAmount = discountAmount;
	}

	/**
	 * Returns the stored array itself, so a caller that changes its elements changes this object's
	 * terms.
	 */
	public String[] getCancellationTermsList() {
		return cancellationTermsList;
	}

	public void setCancellationTermsList(String[] cancellationTermsList) {
		this.cancellationTermsList = cancellationTermsList;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDTime() {
		return dTime;
	}

	/**
	 * The parameter is called time, but the value is stored in dTime.
	 */
	public void setDTime(String time) {
		dTime = time;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getFareList() {
		return fareList;
	}

	/**
	 * The fare list is kept as one string, and this class does no parsing of it.
	 */
	public void setFareList(String fareList) {
		this.fareList = fareList;
	}

	public String getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}

	/**
	 * Compares the stored string with "Y": "Y" gives true, while "N" or "y" gives false.
	 * String.compareTo throws NullPointerException on a null argument, so this needs a non-null
	 * value from setInsuranceApplied first.
	 */
	public boolean isInsuranceApplied() {
		return YES.compareTo(insuranceApplied) == 0;
	}

	public void setInsuranceApplied(String insuranceApplied) {
		this.insuranceApplied = insuranceApplied;
	}

	/**
	 * Applies the same exact "Y" test as isInsuranceApplied and has the same need for a non-null
	 * value from setBuddyShared.
	 */
	public boolean isBuddyShared() {
		return YES.compareTo(buddyShared) == 0;
	}

	public void setBuddyShared(String buddyShared) {
		this.buddyShared = buddyShared;
	}

	/**
	 * Applies the same "Y" test to the value from setSharedWithMe; a null value there makes this
	 * call throw.
	 */
	public boolean isSharedWithMe() {
		return YES.compareTo(sharedWithMe) == 0;
	}

	public void setSharedWithMe(String sharedWithMe) {
		this.sharedWithMe = sharedWithMe;
	}

	/**
	 * Applies the same "Y" test to the string stored by setIsFavourite; a null value makes this
	 * call throw.
	 */
	public boolean isFavourite() {
		return YES.compareTo(isFavourite) == 0;
	}

	public void setIsFavourite(String isFavourite) {
		this.isFavourite = isFavourite;
	}

	public String getOpId() {
		return opId;
	}

	public void setOpId(String opId) {
		this.opId = opId;
	}

	public String getBoardingPtId() {
		return boardingPtId;
	}

	public void setBoardingPtId(String boardingPtId) {
		this.boardingPtId = boardingPtId;
	}

	public String getScheduleCode() {
		return scheduleCode;
	}

	public void setScheduleCode(String scheduleCode) {
		this.scheduleCode = scheduleCode;
	}

	public String getTripId() {
		return tripId;
	}

	public void setTripId(String tripId) {
		this.tripId = tripId;
	}

	public String getTracking() {
		return tracking;
	}

	public void setTracking(String tracking) {
		this.tracking = tracking;
	}

	/**
	 * Returns the same public field that other code may also set directly.
	 */
	public String getTradingPartnerId() {
		return tradingPartnerId;
	}

	public void setTradingPartnerId(String tradingPartnerId) {
		this.tradingPartnerId = tradingPartnerId;
	}

	public CabAvailabilityDTO getCabDetails() {
		return cabDetails;
	}

	public void setCabDetails(CabAvailabilityDTO cabDetails) {
		this.cabDetails = cabDetails;
	}

	public String getArrivalDate() {
		return arrivalDate;
	}

	public void setArrivalDate(String arrivalDate) {
		this.arrivalDate = arrivalDate;
	}

	public String getArrivalTime() {
		return arrivalTime;
	}

	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

}
