package com.hm.ticketgoose.model.dto.request_dto;

import java.io.Serializable;

public class MyBookingsRequestDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String start;
	private String end;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}
}
