package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

/**
 * A choice in a list dialog or filter row. object holds the row's filter items
 * (FilterItemStatus[]) and must be Serializable when the DTO is.
 */
public class SpinnerDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String value;
	private String selectedFilters;
	private Object object;

	public SpinnerDTO() {
	}

	public SpinnerDTO(String id, String value) {
		this.id = id;
		this.value = value;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getSelectedFilters() {
		return selectedFilters;
	}

	public void setSelectedFilters(String selectedFilters) {
		this.selectedFilters = selectedFilters;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
