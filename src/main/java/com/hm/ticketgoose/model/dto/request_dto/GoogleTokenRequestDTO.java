/*
 * Groups an Android Context with an email id and a scope string so they travel together as one
 * argument.
 */
package com.hm.ticketgoose.model.dto.request_dto;

import android.content.Context;

public class GoogleTokenRequestDTO {

	/**
	 * Holds a strong reference to the Context for as long as this object is reachable.
	 */
	private Context context;
	private String emailId;
	private String scope;
	
	public GoogleTokenRequestDTO(Context context, String emailId, String scope) {
		
		this.context = context;
		this.emailId = emailId;
		this.scope = scope;	
	}

	public Context getContext() {
		
		return context;
	}

	public void setContext(Context context) {
		
		this.context = context;
	}

	public String getEmailId() {
		
		return emailId;
	}

	public void setEmailId(String emailId) {
		
		this.emailId = emailId;
	}

	public String getScope() {
		
		return scope;
	}

	public void setScope(String scope) {
		
		this.scope = scope;
	}
}
