/*
 * Serializable wrapper that must be built with its RefferEventData payload, later replaceable by
 * setData; serialization also needs the payload Serializable.
 */
package com.hm.ticketgoose.model.dto.request_dto;

import java.io.Serializable;

public class ReffererEventRequestDTO implements Serializable {
	
	public RefferEventData getData() {
		return data;
	}
	
	public void setData(RefferEventData data) {
		this.data = data;
	}
	
	public ReffererEventRequestDTO(RefferEventData data) {
		this.data = data;
	}
	
	private RefferEventData data;
	
}
