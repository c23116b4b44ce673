/*
 * Collects and checks the fields of a bulk (group) bus booking request, then sends it to the
 * server. The view reports clicks, picker results and text changes to the handlers here, and each
 * handler either shows a chooser or stores a value. Every accepted value goes into the
 * validatedData map under a field key, and every add or remove re-checks whether the Send button
 * may be enabled. Send is enabled only when the map size equals maxValidateCount: seven for a
 * one-way trip, nine when a return trip is on. onSend builds the request from the map, and the
 * model answers through onSuccessfulAPI or onFailureAPI.
 */
package com.hm.ticketgoose.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.BulkBookingModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.apilistener.IPopupAlertListener;
import com.hm.ticketgoose.model.dto.request_dto.BulkBookingRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.dto.response_dto.SpinnerDTO;
import com.hm.ticketgoose.model.dto.response_dto.StationDTO;
import com.hm.ticketgoose.model.imodel.IBulkBookingModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.IBulkBookingPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.BulkBookingView;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BulkBookingPresenter implements Constants,
		IAPIListener<APIStatusDTO>, IPopupAlertListener, IBulkBookingPresenter {
	// Validation keys
	private static final String KEY_ORIGIN = "origin";
	/**
	 * Keys of validatedData. Seven of them are required for a one-way trip; the two return keys
	 * make nine.
	 */
	private static final String KEY_DESTINATION = "destination";
	private static final String KEY_BUS_TYPE = "busType";
	private static final String KEY_TRAVEL_DATE = "travelDate";
	private static final String KEY_RETURN_DATE = "returnDate";
	private static final String KEY_TRAVEL_TIMING = "travelTiming";
	private static final String KEY_RETURN_TIMING = "returnTiming";
	private static final String KEY_PASSENGER_COUNT = "passengerCount";
	private static final String KEY_MOBILE_NUMBER = "mobileNumber";

	// Constants
	private static final int MINIMUM_SEATS = 7;

	// Request codes
	private static final int ORIGIN = 1;
	/**
	 * DESTINATION and TYPE share the value 2, so a result for the station list opened with TYPE is
	 * handled by the DESTINATION case in onGetResult.
	 */
	private static final int DESTINATION = 2;
	private static final int TRAVEL_DATE = 4;
	private static final int TRAVEL_TIMING = 5;
	private static final int PASSENGER_COUNT = 6;
	private static final int MOBILE_NUMBER = 7;
	private static final int RETURN_DATE = 8;
	private static final int RETURN_TIMING = 9;

	private static final int BUS_TYPE = 3;
	private static final int TYPE = 2;

	/**
	 * Both collaborators are created or given once in the constructor. The model reports back to
	 * this presenter as its IAPIListener.
	 */
	private BulkBookingView bulkBookingView;
	private IBulkBookingModel bulkBookingModel;

	private Map<String, String> validatedData;
	/**
	 * -1 means nothing has been chosen yet. Otherwise these hold the chooser index, which is
	 * passed back so the chooser can mark the current choice.
	 */
	private int selectedBusType = -1;
	private int selectedTravelTiming = -1;
	private int selectedReturnTiming = -1;
	/**
	 * How many entries validatedData must hold before Send is enabled. onCheckedChangedReturn
	 * switches it between MINIMUM_SEATS and MINIMUM_SEATS + 2.
	 */
	private int maxValidateCount = MINIMUM_SEATS;
	private static final int DATE_TYPE = 11;
	/**
	 * The last travel and return dates as dd/MM/yyyy strings. travelTimeValidation compares them.
	 */
	private String travelDate;
	private String returnDate;

	public BulkBookingPresenter(BulkBookingView bulkBookingView) {
		this.bulkBookingView = bulkBookingView;

		bulkBookingModel = new BulkBookingModel(this);
		validatedData = new HashMap<String, String>();
	}

	@Override
	public void onCreateBulkBooking() {
		bulkBookingView.enableSend(false);
	}

	@Override
	public void onClickOrigin() {
		Bundle bundle = new Bundle();
		// Passes the destination's station id (or null if there is none) under removeSId, so the
		// origin list can use it. onClickDestination does the same with the origin id.
		bundle.putString("removeSId", getValidationStack(KEY_DESTINATION));
		bulkBookingView.navigateToStationList(ORIGIN, bundle,
				String.valueOf(ORIGIN));
	}

	@Override
	public void onClickDestination() {
		Bundle bundle = new Bundle();
		bundle.putString("removeSId", getValidationStack(KEY_ORIGIN));
		bulkBookingView.navigateToStationList(TYPE, bundle,
				String.valueOf(DESTINATION));
	}

	@Override
	public void onClickBusType() {
		bulkBookingView.showBusTypeList(this, TicketGoose.getTicketGoose()
				.getBusTypes(), "Select BusType", selectedBusType, BUS_TYPE);
	}

	@Override
	public void onClickTravelDate() {
		Bundle bundle = new Bundle();
		bundle.putInt("calendarfrom", 2);
		bundle.putString("selecteddate", getValidationStack(KEY_TRAVEL_DATE));

		bulkBookingView.showCalendar(TRAVEL_DATE, bundle);
	}

	@Override
	public void onTravelDateChanged(String date) {
		// An empty string clears the date key, which can disable Send. A non-empty date is stored,
		// and a same-day return timing is re-checked.
		if (date.length() == 0)
			removeFromValidationStack(KEY_TRAVEL_DATE);
		else {
			addToValidationStack(KEY_TRAVEL_DATE, date);
			travelDate = date;
			travelTimeValidation();
		}
	}

	@Override
	public void onReturnDateChanged(String date) {
		if (date.length() == 0)
			removeFromValidationStack(KEY_RETURN_DATE);
		else {
			addToValidationStack(KEY_RETURN_DATE, date);
			returnDate = date;
			travelTimeValidation();
		}
	}

	@Override
	public void onClickTravelTiming() {
		bulkBookingView.showTimingList(this, TicketGoose.getTicketGoose()
				.getBookTImimgRanges(), "Select Time Range",
				selectedTravelTiming, TRAVEL_TIMING);
	}

	@Override
	public void onNumberOfPassengersChanged(int count) {
		// The count must be at least MINIMUM_SEATS. For example, 6 removes the key and 7 stores
		// "7".
		if (MINIMUM_SEATS > count)
			removeFromValidationStack(KEY_PASSENGER_COUNT);
		else
			addToValidationStack(KEY_PASSENGER_COUNT, "" + count);

	}

	@Override
	public void onMobileNumberChanged(String number) {
		// Any number of 10 or more characters is accepted. A shorter one drops the key.
		if (10 > number.length())
			removeFromValidationStack(KEY_MOBILE_NUMBER);
		else
			addToValidationStack(KEY_MOBILE_NUMBER, number);
	}

	@Override
	public void onGetResult(int requestCode, int resultCode, Intent data) {
		// Cancelled pickers change nothing. Station results store the station id for the request
		// but show the station name. Date results only format and show the date, and the view is
		// expected to report it back through the date-changed handlers.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case ORIGIN:

				StationDTO stationFrom = (StationDTO) data
						.getSerializableExtra("selectedStation");
				addToValidationStack(KEY_ORIGIN, "" + stationFrom.getsId());
				bulkBookingView.setOrigin(stationFrom.getsName());
				break;
			case DESTINATION:

				StationDTO stationTo = (StationDTO) data
						.getSerializableExtra("selectedStation");
				addToValidationStack(KEY_DESTINATION, "" + stationTo.getsId());
				bulkBookingView.setDestination(stationTo.getsName());
				break;

			case TRAVEL_DATE:
				// getLongExtra falls back to -1 ms if the extra is missing, which still formats as
				// a date.
				travelDate = Utils.getDateStringFromMS(
						new Date(data.getLongExtra("traveldate", -1)).getTime(),
						"dd/MM/yyyy");
				bulkBookingView.setTravelDate(travelDate);
				// Picking a new travel date blanks the return date, so a return chosen for the old
				// travel date is not kept.
				bulkBookingView.setReturnDate("");// resetting return date
				break;
			case RETURN_DATE:
				returnDate = Utils.getDateStringFromMS(
						new Date(data.getLongExtra("traveldate", -1)).getTime(),
						"dd/MM/yyyy");
				bulkBookingView.setReturnDate(returnDate);
				break;

			default:
				break;
			}
		}
	}

	/*
	 * Handled multiple selection. Add the select items from adapterList to a
	 * string
	 */
	@Override
	public void onItemsSelected(List<Integer> items) {
		// Sorting keeps the joined text in list order whatever order the taps came in. For
		// example, items [2, 0] give adapterList[0] + ", " + adapterList[2].
		Collections.sort(items);
		String[] adapterList = TicketGoose.getTicketGoose().getBusTypes();
		String data = "";
		for (int i = 0, len = items.size(); i < len; i++) {
			data += adapterList[items.get(i)];
			if (i < len - 1)
				data += ", ";
		}
		addToValidationStack(KEY_BUS_TYPE, data);
		bulkBookingView.setBusType(data);
	}

	@Override
	public void travelTimeValidation() {
		// Only runs when both dates are known and fall on the same day. A chosen return timing
		// with a lower index than the travel timing is then cleared from the view, the index and
		// the map. For example, travel index 3 with return index 1 clears the return timing, while
		// return index -1 (none) is left alone.
		if (returnDate != null && travelDate != null) {
			if (travelDate.equals(returnDate)) {
				if (selectedReturnTiming < selectedTravelTiming
						&& selectedReturnTiming != -1) {
					bulkBookingView.setReturnTiming("");
					selectedReturnTiming = -1;
					removeFromValidationStack(KEY_RETURN_TIMING);
				}
			}
		}
	}

	@Override
	public void onClickReturnDate() {
		Bundle bundle = new Bundle();
		bundle.putInt("calendarfrom", 2);
		bundle.putInt("returntype", DATE_TYPE);
		bundle.putString("selecteddate",
				getValidationStack(KEY_RETURN_DATE));
		bundle.putString("traveldate",
				getValidationStack(KEY_TRAVEL_DATE));

		bulkBookingView.showCalendar(RETURN_DATE, bundle);

	}

	@Override
	public void onClickReturnTiming() {
		bulkBookingView.showTimingList(this, TicketGoose.getTicketGoose()
				.getBookTImimgRanges(), "Select Time Range",
				selectedReturnTiming, RETURN_TIMING);
	}

	@Override
	public void onCheckedChangedReturn(boolean isShow) {
		// Turning the return trip off also drops any stored return values, so the map can again
		// reach exactly MINIMUM_SEATS entries.
		if (isShow) {
			bulkBookingView.showReturnTicket();
			maxValidateCount = MINIMUM_SEATS + 2;
		} else {
			bulkBookingView.hideReturnTicket();
			removeFromValidationStack(KEY_RETURN_DATE);
			removeFromValidationStack(KEY_RETURN_TIMING);
			maxValidateCount = MINIMUM_SEATS;
		}
		// Re-checked here because maxValidateCount changed even if the map did not.
		canEnableSearch();

	}

	private void canEnableSearch() {
		bulkBookingView.enableSend(maxValidateCount == validatedData.size());
	}

	@Override
	public void onSelectedListener(SpinnerDTO serializable, int requestCode,
			int selectedIndex) {
		switch (requestCode) {
		case TRAVEL_TIMING:
			selectedTravelTiming = selectedIndex;
			// The map stores the entry from getTimeRanges() at the chosen index for the request,
			// while the view shows the SpinnerDTO's display value.
			addToValidationStack(KEY_TRAVEL_TIMING, TicketGoose
					.getTicketGoose().getTimeRanges()[selectedIndex]);
			bulkBookingView.setTravelTiming(serializable.getValue());
			break;
		case RETURN_TIMING:
			selectedReturnTiming = selectedIndex;
			addToValidationStack(KEY_RETURN_TIMING, TicketGoose
					.getTicketGoose().getTimeRanges()[selectedIndex]);
			bulkBookingView.setReturnTiming(serializable.getValue());
			break;
		case BUS_TYPE:
			selectedBusType = selectedIndex;
			String data = serializable.getValue();
			addToValidationStack(KEY_BUS_TYPE, data);
			bulkBookingView.setBusType(data);
		default:
			break;
		}

	}

	private void addToValidationStack(String key, String status) {
		validatedData.put(key, status);
		canEnableSearch();
	}

	private void removeFromValidationStack(String key) {
		// Calls canEnableSearch even when the key was absent, so Send is always re-evaluated.
		if (validatedData.containsKey(key))
			validatedData.remove(key);
		canEnableSearch();
	}

	private String getValidationStack(String key) {
		return validatedData.containsKey(key) ? validatedData.get(key) : null;
	}

	@Override
	public void onSend(boolean isBothTrips) {
		if (Utils.checkConnection(bulkBookingView.getConnectivityManager())) {
			bulkBookingView.showProgressbar();

			BulkBookingRequestDTO bulkBookingRequestDTO = new BulkBookingRequestDTO(
					getValidationStack(KEY_ORIGIN),
					getValidationStack(KEY_DESTINATION),
					getValidationStack(KEY_TRAVEL_DATE),
					getValidationStack(KEY_TRAVEL_TIMING),
					getValidationStack(KEY_BUS_TYPE),
					Integer.valueOf(Integer.parseInt(getValidationStack(KEY_PASSENGER_COUNT))),
					getValidationStack(KEY_MOBILE_NUMBER),
					Boolean.valueOf(isBothTrips),
					getValidationStack(KEY_RETURN_DATE),
					getValidationStack(KEY_RETURN_TIMING));

			bulkBookingModel.sendBulkBooking(bulkBookingRequestDTO);
		} else
			bulkBookingView.showMessage("No network connection found");
	}

	@Override
	public void onSuccessfulAPI(APIStatusDTO statusDTO) {
		bulkBookingView.dismissProgessbar();
		AlertDialog.Builder alert = new AlertDialog.Builder(bulkBookingView
				.getActivity());
		alert.setMessage(
				"We received your Booking details, our representatives will get back to you soon!")
				.setTitle("Bulk Booking");
		alert.setPositiveButton("Done", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog d = alert.create();
		
		// The view's onBulkBookingFinished runs on any dismissal, whether from the Done button or
		// a cancel. Outside taps are blocked below, so they do not trigger it.
		d.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				bulkBookingView.onBulkBookingFinished();
			}
		});
		d.setCanceledOnTouchOutside(false);
		d.show();
	}

	@Override
	public void onFailureAPI(CustomException exception) {
		bulkBookingView.dismissProgessbar();
		bulkBookingView.showMessage(exception.getException());
	}

	/**
	 * Builds a date picker starting at today. The latest date is 90 days ahead. The earliest date
	 * is today for the travel date (id == DATE_TYPE); for the return date it is the parsed travel
	 * date, or today if none can be read.
	 */
	private void showDatePicker(final int id) {
		Calendar c = Calendar.getInstance();
		final Date toDayDate = Utils.getTodayDate();
		c.setTime(Utils.getTodayDate());
		if (id == DATE_TYPE) {
			bulkBookingView.getTravelDate();// Date picker for travel date
		} else {

			bulkBookingView.getReturnDate();// Date Picker for return date
		}
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);

		final DatePickerDialog datePickerDialog = new DatePickerDialog(
				bulkBookingView.getActivity(), null, mYear, mMonth, mDay);

		final DatePicker datePicker = datePickerDialog.getDatePicker();
		datePicker.setId(id);
		// Calendar rolls an overflowing day into the following months. For example, 15 January
		// gives day 105 of January, which becomes 15 April in a non-leap year.
		c.set(Calendar.DAY_OF_MONTH, mDay + 90);

		datePicker.setMaxDate(c.getTimeInMillis());

		if (id == DATE_TYPE) {
			datePicker.setMinDate(toDayDate.getTime());
		} else {
			if (bulkBookingView.getTravelDate() != null) {
				Date minDate = Utils.getDateFromDateString(
						bulkBookingView.getTravelDate(), "dd/MM/yyyy");
				if (minDate != null) {
					c.setTime(minDate);
					datePicker.setMinDate(c.getTimeInMillis());
				} else {
					datePicker.setMinDate(toDayDate.getTime());
				}
			} else {
				datePicker.setMinDate(toDayDate.getTime());
			}

		}

		datePickerDialog
				.setCancelable(true);
		datePickerDialog
				.setCanceledOnTouchOutside(true);

		datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Done",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						DatePicker datePicker = datePickerDialog
								.getDatePicker();

						// Only year, month and day are set, so the current time of day carries
						// into the millisecond value before it is formatted as dd/MM/yyyy.
						Calendar calendarSelected = Calendar.getInstance();
						calendarSelected.set(datePicker.getYear(),
								datePicker.getMonth(),
								datePicker.getDayOfMonth());			
						String formatteddate = Utils.getDateStringFromMS(
								calendarSelected.getTimeInMillis(),
								"dd/MM/yyyy");
						if (id == DATE_TYPE) {
							bulkBookingView.setTravelDate(formatteddate);
							bulkBookingView.setReturnDate("");// resetting return date
						} else {
							bulkBookingView.setReturnDate(formatteddate);
						}
					}
				});

		datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
		datePickerDialog.show();
	}
}
