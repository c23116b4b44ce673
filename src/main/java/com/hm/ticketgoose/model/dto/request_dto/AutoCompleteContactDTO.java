package com.hm.ticketgoose.model.dto.request_dto;

import java.io.Serializable;

/**
 * One contact suggestion: value is the label shown and matched, name is the text put in the
 * field when the suggestion is picked.
 */
public class AutoCompleteContactDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;
	public String value;

	public AutoCompleteContactDTO(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
