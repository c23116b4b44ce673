/*
 * Groups the upper and lower BusStructureDTO layouts with a list of BoardingPointDetailsDTO points
 * and three strings: origin, desigin and favouriteId. Every field starts null, so callers must
 * check each one before use.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;
import java.util.List;

public class BusMapDTO implements Serializable {

	/**
	 * A fixed serialization version id keeps instances written earlier loadable while the class
	 * changes compatibly.
	 */
	private static final long serialVersionUID = 1L;
	private BusStructureDTO upper = null, lower = null;
	private List<BoardingPointDetailsDTO> bpPtDetails = null;
	private String origin = null, desigin = null, favouriteId = null;

	public String getFavouriteId() {
		return this.favouriteId;
	}

	public void setFavouriteId(String favouriteId) {
		this.favouriteId = favouriteId;
	}

	public String getDesigin() {
		return this.desigin;
	}

	public void setDesigin(String desigin) {
		this.desigin = desigin;
	}

	public String getOrigin() {
		return this.origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public BusStructureDTO getUpper() {
		return this.upper;
	}

	public void setUpper(BusStructureDTO upper) {
		this.upper = upper;
	}

	public BusStructureDTO getLower() {
		return this.lower;
	}

	public void setLower(BusStructureDTO lower) {
		this.lower = lower;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<BoardingPointDetailsDTO> getBpPtDetails() {
		return this.bpPtDetails;
	}

	public void setBpPtDetails(List<BoardingPointDetailsDTO> bpPtDetails) {
		this.bpPtDetails = bpPtDetails;
	}
}
