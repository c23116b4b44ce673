/*
 * Describes one boarding or dropping point as nine strings, and can travel both as a
 * Java-serialized object and as an Android Parcel. writeToParcel writes the fields in a fixed
 * order, and CREATOR.createFromParcel reads them back in that same order into a fresh instance, so
 * the two sequences must stay in step. Latitude and longitude are kept as strings, not numbers.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.hm.ticketgoose.common.Constants;

import java.io.Serializable;

public class BoardingPointDetailsDTO implements Parcelable, Constants, Serializable {

	/***** Boarding/dropping point details *****/
	private String landmark, time, tgSpId, address, name, contactNo, opSpId;
	private String longitude, latitude;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLatitude() {
		return this.latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return this.longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getAddress() {
		return this.address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOpSpId() {
		return opSpId;
	}

	public void setOpSpId(String opSpId) {
		this.opSpId = opSpId;
	}

	public String getTgSpId() {
		return this.tgSpId;
	}

	public void setTgSpId(String tgSpId) {
		this.tgSpId = tgSpId;
	}

	public String getLandmark() {
		return this.landmark;
	}

	public void setLandmark(String landmark) {
		this.landmark = landmark;
	}

	public String getContactNo() {
		return this.contactNo;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	@Override
	public int describeContents() {
		// Zero tells Android that the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// This order is the parcel layout: landmark, time, tgSpId, address, name, contactNo,
		// opSpId, longitude, latitude. Adding or moving a field means changing createFromParcel
		// the same way, or values are read into the wrong fields.
		parcel.writeString(landmark);
		parcel.writeString(time);
		parcel.writeString(tgSpId);
		parcel.writeString(address);
		parcel.writeString(name);
		parcel.writeString(contactNo);
		parcel.writeString(opSpId);
		parcel.writeString(longitude);
		parcel.writeString(latitude);

	}

	/**
	 * Android looks up this public static CREATOR field by name to rebuild single instances and
	 * arrays from a Parcel.
	 */
	public static final Parcelable.Creator<BoardingPointDetailsDTO> CREATOR = new Parcelable.Creator<BoardingPointDetailsDTO>() {

		@Override
		public BoardingPointDetailsDTO createFromParcel(Parcel parcel) {
			BoardingPointDetailsDTO bookingData = new BoardingPointDetailsDTO();
			bookingData.landmark = parcel.readString();
			bookingData.time = parcel.readString();
			bookingData.tgSpId = parcel.readString();
			bookingData.address = parcel.readString();
			bookingData.name = parcel.readString();
			bookingData.contactNo = parcel.readString();
			bookingData.opSpId = parcel.readString();
			bookingData.longitude = parcel.readString();
			bookingData.latitude = parcel.readString();

			return bookingData;
		}

		@Override
		public BoardingPointDetailsDTO[] newArray(int size) {
			return new BoardingPointDetailsDTO[size];

		}
	};

}
