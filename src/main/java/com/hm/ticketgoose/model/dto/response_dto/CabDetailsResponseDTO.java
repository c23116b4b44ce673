/*
 * Adds CabDetailsDTO lists for origin and destination, plus one CabAvailabilityDTO, to the fields
 * inherited from APIStatusDTO. The two lists share one declaration but are independent fields, and
 * all three stay null until set.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.util.List;

public class CabDetailsResponseDTO extends APIStatusDTO {

	private List<CabDetailsDTO> origin, destination;
	private CabAvailabilityDTO cabAvailability;

	public List<CabDetailsDTO> getOrigin() {
		return origin;
	}

	public void setOrigin(List<CabDetailsDTO> origin) {
		this.origin = origin;
	}

	public List<CabDetailsDTO> getDestination() {
		return destination;
	}

	public void setDestination(List<CabDetailsDTO> destination) {
		this.destination = destination;
	}

	public CabAvailabilityDTO getCabAvailability() {
		return cabAvailability;
	}

	public void setCabAvailability(CabAvailabilityDTO cabAvailability) {
		this.cabAvailability = cabAvailability;
	}

}
