/*
 * Describes one seat cell in a bus layout. It holds the grid position as row and col strings, the
 * seat number, the status as both an int and a string, type codes, a fare string, a gender, a
 * selection flag, and separate adult and child price breakdowns. PassengerParameterResponseDTO
 * carries an array of these as its seat list.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

/**
 * <class>Structure</class>
 *
 */
public class Structure implements Serializable {

	private String col;
	/**
	 * seatStatus and status are two separate fields, and neither setter updates the other, so they
	 * can disagree.
	 */
	private int seatStatus;
	private String status;
	/**
	 * The fare is kept as a string, unlike the numeric parts in adult and child, so it must be
	 * parsed before doing arithmetic with it.
	 */
	private String fare;
	/**
	 * A byte holds only -128 to 127, and an int value must be cast before being passed to
	 * setSeatType.
	 */
	private byte seatType;
	private String type;
	private String row;
	private String seatNbr;
	/**
	 * selected starts false, so a new seat counts as unselected until setSelected(true) is called.
	 */
	private boolean selected;
	private String gender;

	/**
	 * adult and child stay null until they are set, so check for null before reading getFare()
	 * from either one.
	 */
	private SeatadditionalInfoDTO adult;

	private SeatadditionalInfoDTO child;
	public String getCol() {
		return col;
	}
	public void setCol(String col) {
		this.col = col;
	}
	public int getSeatStatus() {
		return seatStatus;
	}
	public void setSeatStatus(int seatStatus) {
		this.seatStatus = seatStatus;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getFare() {
		return fare;
	}
	public void setFare(String fare) {
		this.fare = fare;
	}
	public byte getSeatType() {
		return seatType;
	}
	public void setSeatType(byte seatType) {
		this.seatType = seatType;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getRow() {
		return row;
	}
	public void setRow(String row) {
		this.row = row;
	}
	public String getSeatNbr() {
		return seatNbr;
	}
	public void setSeatNbr(String seatNbr) {
		this.seatNbr = seatNbr;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setGender(String gender){
		this.gender = gender;
	}

	public String getGender(){
		return this.gender;
	}

	public SeatadditionalInfoDTO getAdult() {
		return adult;
	}

	public void setAdult(SeatadditionalInfoDTO adult) {
		this.adult = adult;
	}

	public SeatadditionalInfoDTO getChild() {
		return child;
	}

	public void setChild(SeatadditionalInfoDTO child) {
		this.child = child;
	}

}
