/*
 * Adds a list of CabList entries, which is null until set, to the fields inherited from
 * APIStatusDTO.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.util.List;

public class CabListResponseDTO extends APIStatusDTO {

	private List<CabList> cabList;

	public List<CabList> getCabList() {
		return cabList;
	}

	public void setCabList(List<CabList> cabList) {
		this.cabList = cabList;
	}

}
