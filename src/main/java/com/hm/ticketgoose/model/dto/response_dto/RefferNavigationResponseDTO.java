package com.hm.ticketgoose.model.dto.response_dto;

public class RefferNavigationResponseDTO extends APIStatusDTO {

	private static final long serialVersionUID = 1L;

	private boolean success;

	public boolean isSuccess() {
		return success;
	}
}
