/*
 * Adds a list of MyFavouritesDTO entries, null until set, to the fields inherited from
 * APIStatusDTO.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.util.List;

public class MyFavouritesResponseDTO extends APIStatusDTO
{
	private List<MyFavouritesDTO> favList = null;

	public List<MyFavouritesDTO> getFavList() {
		return favList;
	}

	public void setFavList(List<MyFavouritesDTO> favList) {
		this.favList = favList;
	}
	
}
