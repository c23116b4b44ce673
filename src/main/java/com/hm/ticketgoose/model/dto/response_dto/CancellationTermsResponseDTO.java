package com.hm.ticketgoose.model.dto.response_dto;

public class CancellationTermsResponseDTO extends APIStatusDTO {

	private static final long serialVersionUID = 1L;

	private String[] cancellationTerms;

	public String[] getCancellationTerms() {
		return cancellationTerms;
	}
}
