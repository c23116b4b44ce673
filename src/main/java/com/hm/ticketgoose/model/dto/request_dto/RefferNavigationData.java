/*
 * Serializable holder for a refferer code and a navigation string.
 */
package com.hm.ticketgoose.model.dto.request_dto;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, one is derived from the class shape.
 */
public class RefferNavigationData implements Serializable {
	
	public String getReffererCode() {
		return reffererCode;
	}
	
	public void setReffererCode(String reffererCode) {
		this.reffererCode = reffererCode;
	}
	
	public String getNavigation() {
		return navigation;
	}
	
	public void setNavigation(String navigation) {
		this.navigation = navigation;
	}
	
	private String reffererCode;
	private String navigation;
	
}
