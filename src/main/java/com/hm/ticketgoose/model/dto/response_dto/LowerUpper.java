/*
 * Holds a grid's column and row counts, an array of Structure cells and a map of Structure by
 * string key. Each is set on its own, with no check that array, map and counts agree.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;
import java.util.HashMap;

public class LowerUpper implements Serializable
{
	private int totalCols = 0, totalRows = 0;
	private Structure[] structure = null;
	/**
	 * Serializing this class needs Structure to be serializable too, since both the array and this
	 * map hold Structure objects.
	 */
	private HashMap<String, Structure> hashStructure = null;
	
	public int getTotalCols() {
		return totalCols;
	}
	public void setTotalCols(int totalCols) {
		this.totalCols = totalCols;
	}
	public Structure[] getStructure() {
		return structure;
	}
	public void setStructure(Structure[] structure) {
		this.structure = structure;
	}
	public int getTotalRows() {
		return totalRows;
	}
	public void setTotalRows(int totalRows) {
		this.totalRows = totalRows;
	}
	
	public HashMap<String, Structure> getHashStructure() {
		return hashStructure;
	}
	public void setHashStructure(HashMap<String, Structure> hashStructure) {
		this.hashStructure = hashStructure;
	}
}
