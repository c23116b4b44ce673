/*
 * Declares booking a cab from a CabBookingRequestDTO and fetching cab details by access token.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.dto.request_dto.CabBookingRequestDTO;

public interface ICabBookingDetailsModel {

	public void bookCab(CabBookingRequestDTO cabBookingRequestDTO);

	public void getCabDetails(String accessToken);

}
