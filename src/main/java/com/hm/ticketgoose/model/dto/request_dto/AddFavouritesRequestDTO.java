/*
 * Empty class with no fields or methods of its own; instances carry no data.
 */
package com.hm.ticketgoose.model.dto.request_dto;

public class AddFavouritesRequestDTO {
	
}
