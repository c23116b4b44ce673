package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

/**
 * OTP request/verify answer. The outer success and message tell whether the call went through;
 * data tells whether the OTP step succeeded and, inside, the mobile's verifiedFlag.
 */
public class VerifyMobileNoResponseDTO extends APIStatusDTO {

	private static final long serialVersionUID = 1L;

	private boolean success;
	private String message;
	private VerifyData data;

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public VerifyData getData() {
		return data;
	}

	public static class VerifyData implements Serializable {
		private boolean success;
		private String message;
		private VerifiedData data;

		public boolean isSuccess() {
			return success;
		}

		public String getMessage() {
			return message;
		}

		public VerifiedData getData() {
			return data;
		}
	}

	public static class VerifiedData implements Serializable {
		private String verifiedFlag;

		public String getVerifiedFlag() {
			return verifiedFlag;
		}
	}
}
