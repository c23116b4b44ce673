/*
 * Callback for a favourites list and for deletion: the list arrives as MyFavouritesDTO items,
 * while deletion success carries no data.
 */
package com.hm.ticketgoose.model.apilistener;

import com.hm.ticketgoose.model.dto.response_dto.MyFavouritesDTO;
import com.hm.ticketgoose.model.webservice.CustomException;

import java.util.List;

public interface OnMyFavouritesAPIListener{

	void onSuccessfulMyFavList(List<MyFavouritesDTO> object);
	void onSuccessfulDeletion();
	void onFailure(CustomException customExcpetion);
}
