/*
 * Declares fetching a bus's location details from a BusTrackRequestDTO.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.dto.request_dto.BusTrackRequestDTO;

public interface IBusTrackingModel {

	public void getBusLocationDetails(BusTrackRequestDTO busTrack);
}
