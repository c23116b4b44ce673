/*
 * Passenger form row contract: seat number, name, age and male/female radio buttons that can each
 * be enabled and tagged with a seat id.
 */
package com.hm.ticketgoose.view.iview;

import android.text.InputFilter;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import com.hm.ticketgoose.view.widgets.PassengerRow;

public interface IPassengerRow {

	void setMaleEnabled(boolean enabled);

	void setFemaleEnabled(boolean enabled);

	/**
	 * Both radio buttons take the id of the last selected seat as their tag.
	 */
	void setMaleTag(int lastSelectedSeatId);

	void setFemaleTag(int lastSelectedSeatId);

	RadioButton getRbMale();
	
	RadioButton getRbFeMale();

	String getSeatNo();

	void setSeatNo(String seatName);

	void focusName();

	/**
	 * Sets the name field's text, visibility, suggestion adapter and input filters in one call.
	 */
	void setNameDetails(String text, int visibility, ArrayAdapter<String> adapter, InputFilter[] editFilters);

	void setAgeDetails(String text, int inputType);

	void focusAge();

	String getName();

	String getAge();

	int getCheckedGenderId();

	void setPassengerRowListener(PassengerRow.PassengerRowListener passengerRowListener);

	void setAge(String string);
}
