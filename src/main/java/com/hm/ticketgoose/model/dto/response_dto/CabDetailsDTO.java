/*
 * Groups one vendor and service id with a list of CabFareDetailsDTO entries and a list of
 * StationDTO entries. The accessors for sList are named getsList and setsList. Both lists are
 * stored as given and stay null until set.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;
import java.util.List;

public class CabDetailsDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String vendor;
	private String serviceId;
	private List<CabFareDetailsDTO> cabdetails;
	private List<StationDTO> sList;

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public List<StationDTO> getsList() {
		return sList;
	}

	public void setsList(List<StationDTO> sList) {
		this.sList = sList;
	}

	public List<CabFareDetailsDTO> getCabdetails() {
		return cabdetails;
	}

	public void setCabdetails(List<CabFareDetailsDTO> cabdetails) {
		this.cabdetails = cabdetails;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

}
