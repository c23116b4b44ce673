package com.hm.ticketgoose.model.dto.response_dto;

/**
 * data is true when the promo code is valid.
 */
public class PromoCodeResponseDTO extends APIStatusDTO {

	private static final long serialVersionUID = 1L;

	private boolean success;
	private String message;
	private boolean data;

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public boolean isData() {
		return data;
	}
}
