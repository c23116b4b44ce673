/*
 * Declares one call that takes a TripRequestDTO describing the trip to add as a favourite.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.dto.request_dto.TripRequestDTO;

public interface IAddFavouritesModel {

	public void addFavourites(TripRequestDTO tripDetail);

}
