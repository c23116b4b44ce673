package com.hm.ticketgoose.model.dto.response_dto;

import java.util.List;

/**
 * getoList and setoList keep the field's lower-case prefix, so bean-style mappers see the property
 * as oList.
 */
public class OffersResponseDTO extends APIStatusDTO
{
	private List<OffersResponse> oList = null;

	public List<OffersResponse> getoList() {
		return oList;
	}

	public void setoList(List<OffersResponse> oList) {
		this.oList = oList;
	}
}
