package com.hm.ticketgoose.model.dto.request_dto;

import java.io.Serializable;

public class PassengerDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String seatNumber;
	private String name;
	private String age;
	private String gender;

	public String getSeatNumber() {
		return seatNumber;
	}

	public void setSeatNumber(String seatNumber) {
		this.seatNumber = seatNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}
}
