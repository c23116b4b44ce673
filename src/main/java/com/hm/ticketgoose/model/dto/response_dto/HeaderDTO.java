/*
 * Holds one header item: a ScreenTypeUrl, an isAdd flag and display text, all given to its only
 * constructor, so there is no no-argument constructor. Java serialization of it also needs
 * ScreenTypeUrl to be serializable, since that field is not transient.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

public class HeaderDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private ScreenTypeUrl screenTypeUrl = null;
	private boolean isAdd = false;
	private String text = null;

	public HeaderDTO(ScreenTypeUrl screenTypeUrl, boolean isAdd, String text) {
		this.screenTypeUrl = screenTypeUrl;
		this.isAdd = isAdd;
		this.text = text;
	}

	public ScreenTypeUrl getScreenTypeUrl() {
		return screenTypeUrl;
	}

	public void setScreenTypeUrl(ScreenTypeUrl screenTypeUrl) {
		this.screenTypeUrl = screenTypeUrl;
	}

	public boolean isAdd() {
		return isAdd;
	}

	public void setAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
