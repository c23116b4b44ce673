/*
 * Holds a list of BookingDetailsResponseDTO entries; the list reference is stored and returned
 * unchanged, and it is null until set.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;
import java.util.List;

public class TrackableTripDTO implements Serializable {
    private List<BookingDetailsResponseDTO> trackabletrips;

    public List<BookingDetailsResponseDTO> getTrackabletrips() {
        return trackabletrips;
    }

    public void setTrackabletrips(List<BookingDetailsResponseDTO> trackabletrips) {
        this.trackabletrips = trackabletrips;
    }
}
