/*
 * Serializable wrapper around a single RefferNavigationData, itself Serializable, so both
 * serialize together; data starts null.
 */
package com.hm.ticketgoose.model.dto.request_dto;

import java.io.Serializable;

public class RefferNavigationRequestDTO implements Serializable {
	
	private RefferNavigationData data;
	
	public RefferNavigationData getData() {
		return data;
	}
	
	public void setData(RefferNavigationData data) {
		this.data = data;
	}
}
