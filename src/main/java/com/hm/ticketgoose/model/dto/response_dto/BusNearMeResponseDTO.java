/*
 * Splits trips into two TripList lists, trackableTrips and nonTrackableTrips, and adds them to the
 * fields inherited from APIStatusDTO. Both lists are null until their setters run.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;
import java.util.List;

public class BusNearMeResponseDTO extends APIStatusDTO implements Serializable {

	private List<TripList> trackableTrips;
	private List<TripList> nonTrackableTrips;

	public List<TripList> getTrackableTrips() {
		return trackableTrips;
	}

	public void setTrackableTrips(List<TripList> trackableTrips) {
		this.trackableTrips = trackableTrips;
	}

	public List<TripList> getNonTrackableTrips() {
		return nonTrackableTrips;
	}

	public void setNonTrackableTrips(List<TripList> nonTrackableTrips) {
		this.nonTrackableTrips = nonTrackableTrips;
	}

}
