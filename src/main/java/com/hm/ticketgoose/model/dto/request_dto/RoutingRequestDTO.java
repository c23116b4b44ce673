package com.hm.ticketgoose.model.dto.request_dto;

import com.google.android.gms.maps.model.LatLng;

public class RoutingRequestDTO {

	private LatLng origin;
	private LatLng destination;
	private Boolean sensor;
	private String units;
	private String mode;

	public LatLng getOrigin() {
		return origin;
	}

	public LatLng getDestination() {
		return destination;
	}

	public Boolean isSensor() {
		return sensor;
	}

	public String getUnits() {
		return units;
	}

	public String getMode() {
		return mode;
	}
}
