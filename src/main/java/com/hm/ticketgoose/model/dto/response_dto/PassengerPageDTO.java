/*
 * Holds the data a passenger-details screen works from. There are four yes/no form flags, which
 * are false until set. There are also reference fields for the chosen seats, both route ends, the
 * operator and the boarding point, which are null until set. The boolean getters isIdCard,
 * isAltContactNumber and isAddressRequired have the same names as in
 * PassengerParameterResponseDTO, which derives them from "Y" strings; isMultiPassengerName has no
 * such counterpart there. Each setter only stores its argument, and nothing checks one field
 * against another.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

public class PassengerPageDTO implements Serializable {
	/**
	 * A fixed serial version keeps serialized instances readable across builds as long as the
	 * field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Each flag starts false, so a page built without calling the setters asks for none of these
	 * extra inputs.
	 */
	private boolean isIdCard = false;
	private boolean isAltContactNumber = false;

	private boolean isMultiPassengerName = false;
	private boolean isAddressRequired = false;

	private String favouriteId = null;
	/**
	 * The array reference is stored as given and returned unchanged, so writes made through the
	 * getter's result show up in this object.
	 */
	private SeatDTO[] seatDto = null;
	private String desigination = null;
	private String origin = null;
	private String operatorId = null;
	private String boardingPointId=null;
	private String boardingPoint=null;


	public String getBoardingPoint() {
		return boardingPoint;
	}

	public void setBoardingPoint(String boardingPoint) {
		this.boardingPoint = boardingPoint;
	}

	public String getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	public String getBoardingPointId() {
		return boardingPointId;
	}

	public void setBoardingPointId(String boardingPointId) {
		this.boardingPointId = boardingPointId;
	}

	public String getFavouriteId() {
		return favouriteId;
	}

	public void setFavouriteId(String favouriteId) {
		this.favouriteId = favouriteId;
	}

	public String getDesigination() {
		return desigination;
	}

	public void setDesigination(String desigination) {
		this.desigination = desigination;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public SeatDTO[] getSeatDto() {
		return seatDto;
	}

	public void setSeatDto(SeatDTO[] seatDto) {
		this.seatDto = seatDto;
	}

	public boolean isIdCard() {
		return isIdCard;
	}

	/**
	 * The setter drops the field's "is" prefix to match the isIdCard getter, so bean-style tools
	 * see a single boolean property named idCard.
	 */
	public void setIdCard(boolean isIdCard) {
		this.isIdCard = isIdCard;
	}

	public boolean isAltContactNumber() {
		return isAltContactNumber;
	}

	public void setAltContactNumber(boolean isAltContactNumber) {
		this.isAltContactNumber = isAltContactNumber;
	}

	public boolean isMultiPassengerName() {
		return isMultiPassengerName;
	}

	public void setMultiPassengerName(boolean isMultiPassengerName) {
		this.isMultiPassengerName = isMultiPassengerName;
	}

	public boolean isAddressRequired() {
		return isAddressRequired;
	}

	public void setAddressRequired(boolean isAddressRequired) {
		this.isAddressRequired = isAddressRequired;
	}

}
