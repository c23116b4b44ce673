/*
 * Holds three trip scores, for punctuality, bus quality and staff behaviour, each stored as a
 * boxed Integer with plain accessors.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

public class Rating implements Serializable {
	/**
	 * Boxed Integers stay null when a score is absent, rather than becoming 0, so code that
	 * unboxes them must check for null first or it will get a NullPointerException.
	 */
	private Integer punctuality;
	private Integer busQuality;
	private Integer staffBehavior;

	public Integer getPunctuality() {
		return punctuality;
	}

	public void setPunctuality(Integer punctuality) {
		this.punctuality = punctuality;
	}

	public Integer getBusQuality() {
		return busQuality;
	}

	public void setBusQuality(Integer busQuality) {
		this.busQuality = busQuality;
	}

	public Integer getStaffBehavior() {
		return staffBehavior;
	}

	public void setStaffBehavior(Integer staffBehavior) {
		this.staffBehavior = staffBehavior;
	}


}
