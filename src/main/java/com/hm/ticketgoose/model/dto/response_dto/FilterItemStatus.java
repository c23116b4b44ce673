/*
 * Carries one filter option: a code, a display name, a list position and a checked flag. It can be
 * cloned and passed between Android components as a Parcel or through Java serialization.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order, because a Parcel is
 * read back strictly in the order it was written.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FilterItemStatus implements Parcelable, Serializable, Cloneable
{
	private String code = null;
	private String filterName = null;
	/**
	 * Starts at -1 and stays there until setPosition is called, so -1 means no position has been
	 * assigned yet.
	 */
	private int position = -1;
	private boolean checked = false;

	@Override
	protected Object clone()
			throws CloneNotSupportedException {
		// Object.clone makes a shallow copy, so the two String fields are shared between original
		// and clone, which strings allow since they cannot change.
		return super.clone();
	}

	public FilterItemStatus() {

	}

	public FilterItemStatus(String code, String filterName) {
		this.code = code;
		this.filterName = filterName;
	}

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public String getFilterName() {
		return filterName;
	}
	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public int describeContents() 
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeString(code);
		dest.writeString(filterName);
		dest.writeInt(position);
		// The flag is written as one byte, 1 for true and 0 for false; createFromParcel reads any
		// non-zero byte back as true.
		dest.writeByte((byte) (checked ? 1 : 0));
	}

	public static final Parcelable.Creator<FilterItemStatus> CREATOR = new Parcelable.Creator<FilterItemStatus>() 
	{
		@Override
		public FilterItemStatus createFromParcel(Parcel in) 
		{
			FilterItemStatus status = new FilterItemStatus();
			status.code = in.readString();
			status.filterName = in.readString();
			status.position = in.readInt();
			status.checked = in.readByte() != 0;
			return status;
		}

		@Override
		public FilterItemStatus[] newArray(int size) 
		{
			return new FilterItemStatus[size];
		}
	};
}
