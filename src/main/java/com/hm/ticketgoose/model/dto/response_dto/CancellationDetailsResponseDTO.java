package com.hm.ticketgoose.model.dto.response_dto;

import java.util.List;

public class CancellationDetailsResponseDTO extends APIStatusDTO {

	private static final long serialVersionUID = 1L;

	private String partialCancel;
	private List<RefundList> refundList;

	public String getPartialCancel() {
		return partialCancel;
	}

	public List<RefundList> getRefundList() {
		return refundList;
	}
}
