package com.hm.ticketgoose.model.dto.request_dto;

import java.io.Serializable;

public class TentativeBookingRequestDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Boolean insuranceAppliedFlag;
	private String originID;
	private String destinationID;
	private String scheduleID;
	private String travelDate;
	private String tgSpID;
	private String droppingPointId;
	private String opSpID;
	private String email;
	private String mobile;
	private String ospId;
	private String spId;
	private String idCardType;
	private String idCardNumber;
	private String address;
	private String altMobile;
	private PassengerDTO[] seatSelected;

	public Boolean getInsuranceAppliedFlag() {
		return insuranceAppliedFlag;
	}

	public void setInsuranceAppliedFlag(Boolean insuranceAppliedFlag) {
		this.insuranceAppliedFlag = insuranceAppliedFlag;
	}

	public String getOriginID() {
		return originID;
	}

	public void setOriginID(String originID) {
		this.originID = originID;
	}

	public String getDestinationID() {
		return destinationID;
	}

	public void setDestinationID(String destinationID) {
		this.destinationID = destinationID;
	}

	public String getScheduleID() {
		return scheduleID;
	}

	public void setScheduleID(String scheduleID) {
		this.scheduleID = scheduleID;
	}

	public String getTravelDate() {
		return travelDate;
	}

	public void setTravelDate(String travelDate) {
		this.travelDate = travelDate;
	}

	public String getTgSpID() {
		return tgSpID;
	}

	public void setTgSpID(String tgSpID) {
		this.tgSpID = tgSpID;
	}

	public String getDroppingPointId() {
		return droppingPointId;
	}

	public void setDroppingPointId(String droppingPointId) {
		this.droppingPointId = droppingPointId;
	}

	public String getOpSpID() {
		return opSpID;
	}

	public void setOpSpID(String opSpID) {
		this.opSpID = opSpID;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOspId() {
		return ospId;
	}

	public void setOspId(String ospId) {
		this.ospId = ospId;
	}

	public String getSpId() {
		return spId;
	}

	public void setSpId(String spId) {
		this.spId = spId;
	}

	public String getIdCardType() {
		return idCardType;
	}

	public void setIdCardType(String idCardType) {
		this.idCardType = idCardType;
	}

	public String getIdCardNumber() {
		return idCardNumber;
	}

	public void setIdCardNumber(String idCardNumber) {
		this.idCardNumber = idCardNumber;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAltMobile() {
		return altMobile;
	}

	public void setAltMobile(String altMobile) {
		this.altMobile = altMobile;
	}

	public PassengerDTO[] getSeatSelected() {
		return seatSelected;
	}

	public void setSeatSelected(PassengerDTO[] seatSelected) {
		this.seatSelected = seatSelected;
	}
}
