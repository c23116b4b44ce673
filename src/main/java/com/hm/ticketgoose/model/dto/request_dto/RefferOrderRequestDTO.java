/*
 * Serializable wrapper whose only constructor takes the RefferOrderData payload; serializing it
 * also needs that payload to be Serializable.
 */
package com.hm.ticketgoose.model.dto.request_dto;

import java.io.Serializable;

public class RefferOrderRequestDTO implements Serializable {
	
	public RefferOrderData getData() {
		return data;
	}
	
	public void setData(RefferOrderData data) {
		this.data = data;
	}
	
	public RefferOrderRequestDTO(RefferOrderData data) {
		this.data = data;
	}
	
	private RefferOrderData data;
	
}
