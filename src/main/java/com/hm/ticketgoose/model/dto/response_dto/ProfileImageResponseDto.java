package com.hm.ticketgoose.model.dto.response_dto;

public class ProfileImageResponseDto extends APIStatusDTO {

	private static final long serialVersionUID = 1L;

	private String pictureUrl;

	public String getPictureUrl() {
		return pictureUrl;
	}
}
