/*
 * Pairs a byte rowType with a HashMap from string keys to Structure values; the two default to 0
 * and null.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.util.HashMap;

public class BusMapRowData {
	private byte rowType;
	private HashMap<String, Structure> hashSeatDTO;

	public byte getRowType() {
		return rowType;
	}

	public void setRowType(byte rowType) {
		this.rowType = rowType;
	}

	public HashMap<String, Structure> getHashSeatDTO() {
		return hashSeatDTO;
	}

	public void setHashSeatDTO(HashMap<String, Structure> hashSeatDTO) {
		this.hashSeatDTO = hashSeatDTO;
	}
}
