package com.hm.ticketgoose.model.dto.request_dto;

import java.io.Serializable;

public class RefferOrderData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderCode;
	private String orderType;
	private String reffererCode;

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setReffererCode(String reffererCode) {
		this.reffererCode = reffererCode;
	}
}
