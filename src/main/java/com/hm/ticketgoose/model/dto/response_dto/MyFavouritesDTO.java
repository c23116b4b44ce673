/*
 * Holds one saved favourite trip: route endpoints, boarding point, schedule, operator, bus type,
 * seat counts, fare range and ratings, mostly as raw strings. The tracking and mTicket flags are
 * stored as strings and read as booleans through YES. Departure and arrival strings can be turned
 * into android.text.format.Time values through Utils with one fixed pattern.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import android.text.format.Time;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.utils.Utils;

import java.io.Serializable;

public class MyFavouritesDTO implements Constants, Serializable

{	
	/**
	 * Only this exact, case-sensitive value counts as yes, so "y" or "Yes" reads as false.
	 */
	private static final String YES = "Y";
	/**
	 * The seat counts default to 0 and the fares to 0.0, since primitives cannot be null; a zero
	 * cannot be told apart from a value never set.
	 */
	private int aSeats,maxSeats;
	private double maxFare,minFare;
	private String favId, originId, destinationId, originName, destinationName, boardingPtId,boardingPtName,busTypeCode;
	private String scheduleId,dTime,busType,arrivalTime,travelsName,opId,tracking,mTicket;
	private Rating ratings;
/**
 * This int and the Rating object in ratings are set independently, and nothing in this class keeps
 * the two consistent.
 */
private int averageRating;
	public String getFavId() {
		return favId;
	}
	public void setFavId(String favId) {
		this.favId = favId;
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
	public String getBoardingPtId() {
		return boardingPtId;
	}
	public void setBoardingPtId(String boardingPtId) {
		this.boardingPtId = boardingPtId;
	}
	
	public String getBoardingPtName() {
		return boardingPtName;
	}
	public void setBoardingPtName(String boardingPtName) {
		this.boardingPtName = boardingPtName;
	}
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
	public String getOpId() {
		return opId;
	}
	public void setOpId(String opId) {
		this.opId = opId;
	}
	
	public String getArrivalTime() {
		return arrivalTime;
	}
	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}
	
	/**
	 * A null tracking value returns false. Only
	 * a value equal to "Y" returns true.
	 */
	public boolean isTrackingAvailable()
	{
		return YES.equals(tracking);
	}
	
	public void setTracking(String tracking)
	{
		this.tracking=tracking;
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
	/**
	 * getmTicket and getTracking return the raw strings, while isMTicketAvailable and
	 * isTrackingAvailable return the result of the YES test.
	 */
	public String getmTicket() {
		return mTicket;
	}
	public String getTracking() {
		return tracking;
	}
	/**
	 * Same rule as isTrackingAvailable: a null mTicket returns false, and only "Y" returns true.
	 */
	public boolean isMTicketAvailable()
	{
		return YES.equals(mTicket);
	}
	
	public void setMTicket(String mTicket)
	{
		this.mTicket = mTicket;
	}
	public Rating getRatings() {
		return ratings;
	}
	public void setRatings(Rating ratings) {
		this.ratings = ratings;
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
	 * Parses dTime through Utils.getTimeFromTimeString with the fixed pattern "yyyy/MM/dd HH:mm";
	 * a departure string in any other layout will not match, and what comes back then depends on
	 * Utils.
	 */
	public Time getdTimeAsTime()
    {
    	return Utils.getTimeFromTimeString(this.dTime,"yyyy/MM/dd HH:mm");
    }
    
    /**
     * Same parsing as getdTimeAsTime, applied to arrivalTime; both re-parse on every call instead
     * of caching the result.
     */
    public Time getaTimeAsTime()
    {
    	return Utils.getTimeFromTimeString(this.arrivalTime,"yyyy/MM/dd HH:mm");
    }

	public int getAverageRating() {
		return averageRating;
	}

	public void setAverageRating(int averageRating) {
		this.averageRating = averageRating;
	}
}
