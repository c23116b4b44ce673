package com.hm.ticketgoose.model.dto.response_dto;

import java.util.List;

public class BaseInsuranceDetailsResponse extends APIStatusDTO {

	private static final long serialVersionUID = 1L;

	private List<InsuranceDetailsResponse> insuranceList;

	public List<InsuranceDetailsResponse> getInsuranceList() {
		return insuranceList;
	}
}
