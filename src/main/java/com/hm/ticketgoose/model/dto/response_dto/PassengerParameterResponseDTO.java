/*
 * Carries the passenger-form requirements for a trip, on top of the status fields inherited from
 * APIStatusDTO. The requirement flags arrive as strings, and three boolean methods turn them into
 * true or false by exact comparison with "Y". The seat list holds Structure entries. The boarding
 * point, operator and sp/osp fields are stored exactly as given.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

public class PassengerParameterResponseDTO extends APIStatusDTO implements Serializable {
	/**
	 * The comparison is exact and case-sensitive: only the string "Y" counts as true, and "y",
	 * "Yes" or " Y" all give false.
	 */
	private static final String YES = "Y";
	private String idCard;
	private String altContactNo;
	private String addressReq;
	private String multiPassName;
	/**
	 * This field has the same name as PassengerPageDTO's seatDto but holds Structure objects, not
	 * SeatDTO objects.
	 */
	private Structure[] seatDto;
	private String boardingPointId;
	private String boardingPoint;
	private String operatorId;
	private String spId;
	private String spName;
	private String spTime;


	private String ospId;

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getAltContactNo() {
		return altContactNo;
	}

	public void setAltContactNo(String altContactNo) {
		this.altContactNo = altContactNo;
	}

	public String getAddressReq() {
		return addressReq;
	}

	public void setAddressReq(String addressReq) {
		this.addressReq = addressReq;
	}

	/**
	 * multiPassName has no boolean accessor here, so callers read the raw string and interpret it
	 * themselves.
	 */
	public String getMultiPassName() {
		return multiPassName;
	}

	public void setMultiPassName(String multiPassName) {
		this.multiPassName = multiPassName;
	}

	public Structure[] getSeatDto() {
		return seatDto;
	}

	public void setSeatDto(Structure[] seatDto) {
		this.seatDto = seatDto;
	}

	public String getBoardingPointId() {
		return boardingPointId;
	}

	public void setBoardingPointId(String boardingPointId) {
		this.boardingPointId = boardingPointId;
	}

	public String getBoardingPoint() {
		return boardingPoint;
	}

	public void setBoardingPoint(String boardingPoint) {
		this.boardingPoint = boardingPoint;
	}
	public void setOperatorId(String operatorId){
		this.operatorId = operatorId;
	}

	public String getOperatorId(){
		return this.operatorId;
	}
	/**
	 * compareTo returns 0 only when the two strings match character for character, so "Y" gives
	 * true and "N" or "" give false. idCard must be set before this is called, because compareTo
	 * on a null field throws NullPointerException.
	 */
	public boolean isIdCard() {
		return idCard.compareTo(YES) == 0;
	}

	/**
	 * Follows the same rule as isIdCard: true only for exactly "Y", and altContactNo must be
	 * non-null.
	 */
	public boolean isAltContactNumber() {
		return altContactNo.compareTo(YES) == 0;
	}

	/**
	 * Follows the same rule as isIdCard: true only for exactly "Y", and addressReq must be
	 * non-null.
	 */
	public boolean isAddressRequired() {
		return addressReq.compareTo(YES) == 0;
	}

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

	public String getOspId() {
		return ospId;
	}

	public void setOspId(String ospId) {
		this.ospId = ospId;
	}
}
