/*
 * Holds four strings, an availability value and a booked value for each of the boarding and
 * dropping ends. The values are kept as raw strings with no conversion to booleans, unlike the "Y"
 * flags in BookingDetailsResponseDTO, and each is null until set.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

public class CabAvailabilityDTO implements Serializable {

	private String boardingCabAvailabilty;
	private String droppingCabAvailabilty;
	private String boardingCabBooked;
	private String droppingCabBooked;

	public String getBoardingCabAvailabilty() {
		return boardingCabAvailabilty;
	}

	public void setBoardingCabAvailabilty(String boardingCabAvailabilty) {
		this.boardingCabAvailabilty = boardingCabAvailabilty;
	}

	public String getDroppingCabAvailabilty() {
		return droppingCabAvailabilty;
	}

	public void setDroppingCabAvailabilty(String droppingCabAvailabilty) {
		this.droppingCabAvailabilty = droppingCabAvailabilty;
	}

	public String getBoardingCabBooked() {
		return boardingCabBooked;
	}

	public void setBoardingCabBooked(String boardingCabBooked) {
		this.boardingCabBooked = boardingCabBooked;
	}

	public String getDroppingCabBooked() {
		return droppingCabBooked;
	}

	public void setDroppingCabBooked(String droppingCabBooked) {
		this.droppingCabBooked = droppingCabBooked;
	}

}
