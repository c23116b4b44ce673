package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

/**
 * A station. Equality and hash code use sId only, so a DTO carrying only the id finds the
 * station in a list.
 */
public class StationDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int sId;
	private String sName;
	private int seq;

	public StationDTO() {
	}

	public StationDTO(int sId, String sName) {
		this.sId = sId;
		this.sName = sName;
	}

	public int getsId() {
		return sId;
	}

	public void setsId(int sId) {
		this.sId = sId;
	}

	public String getsName() {
		return sName;
	}

	public int getSeq() {
		return seq;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof StationDTO && ((StationDTO) o).sId == sId;
	}

	@Override
	public int hashCode() {
		return sId;
	}
}
