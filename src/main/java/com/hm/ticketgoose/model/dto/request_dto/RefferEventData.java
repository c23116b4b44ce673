package com.hm.ticketgoose.model.dto.request_dto;

import java.io.Serializable;

public class RefferEventData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String page;
	private String appName;
	private String details;
	private String ipAddress;
	private String ofrm;
	private String userAgent;

	public void setPage(String page) {
		this.page = page;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public void setOfrm(String ofrm) {
		this.ofrm = ofrm;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}
}
