/*
 * Declares confirming favourites described by a single ConfirmFavouritesRequestDTO argument.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.dto.request_dto.ConfirmFavouritesRequestDTO;

public interface IConfirmFavouritesModel {

	public void confirmFavourites(
			ConfirmFavouritesRequestDTO confirmFavouritesRequest);
}
