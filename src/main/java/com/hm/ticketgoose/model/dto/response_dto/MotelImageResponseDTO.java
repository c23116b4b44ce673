package com.hm.ticketgoose.model.dto.response_dto;

public class MotelImageResponseDTO extends APIStatusDTO {

	private static final long serialVersionUID = 1L;

	private String imagePath;

	public String getImagePath() {
		return imagePath;
	}
}
