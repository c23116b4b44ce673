package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

public class ReffererResponseDTO extends APIStatusDTO {

	private static final long serialVersionUID = 1L;

	private boolean success;
	private ReffererData data;

	public boolean isSuccess() {
		return success;
	}

	public ReffererData getData() {
		return data;
	}

	public static class ReffererData implements Serializable {
		private String status;
		private String code;

		public String getStatus() {
			return status;
		}

		public String getCode() {
			return code;
		}
	}
}
