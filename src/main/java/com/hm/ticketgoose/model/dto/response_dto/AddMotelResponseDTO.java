/*
 * Adds a motel id string to the response fields inherited from APIStatusDTO.
 */
package com.hm.ticketgoose.model.dto.response_dto;

public class AddMotelResponseDTO extends APIStatusDTO {

	private String motelId;

	public String getMotelId() {
		return motelId;
	}

	public void setMotelId(String motelId) {
		this.motelId = motelId;
	}
}
