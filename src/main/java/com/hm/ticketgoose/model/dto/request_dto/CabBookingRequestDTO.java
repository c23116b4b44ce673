package com.hm.ticketgoose.model.dto.request_dto;

import java.io.Serializable;

public class CabBookingRequestDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String vendor;
	private String origin;
	private String destination;
	private String cabDate;
	private String cabTime;
	private String cabType;
	private String bookingId;
	private String cabLocation;
	private String serviceId;

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getCabDate() {
		return cabDate;
	}

	public void setCabDate(String cabDate) {
		this.cabDate = cabDate;
	}

	public String getCabTime() {
		return cabTime;
	}

	public void setCabTime(String cabTime) {
		this.cabTime = cabTime;
	}

	public String getCabType() {
		return cabType;
	}

	public void setCabType(String cabType) {
		this.cabType = cabType;
	}

	public String getBookingId() {
		return bookingId;
	}

	public void setBookingId(String bookingId) {
		this.bookingId = bookingId;
	}

	public String getCabLocation() {
		return cabLocation;
	}

	public void setCabLocation(String cabLocation) {
		this.cabLocation = cabLocation;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
}
