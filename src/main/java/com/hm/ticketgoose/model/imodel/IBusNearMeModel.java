/*
 * Declares a search for nearby buses driven by a BusNearMeRequestDTO.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.dto.request_dto.BusNearMeRequestDTO;

public interface IBusNearMeModel {

	void findNearMeBuses(BusNearMeRequestDTO busNearMeRequestDTO);
}
