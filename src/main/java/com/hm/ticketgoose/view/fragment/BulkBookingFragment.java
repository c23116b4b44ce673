/*
 * Collects a bulk booking request: origin, destination, bus type, travel date and time, an
 * optional return date and time, a passenger count and a contact number. The fragment only shows
 * and reads these fields; a BulkBookingPresenter, created at the end of init, receives clicks,
 * text changes and the return checkbox, and calls back to open the station list, calendar or
 * pickers, to toggle the return section and to enable sending. Values picked in other screens come
 * back through onActivityResult to the presenter, and a finished booking is reported to the host
 * activity.
 */
package com.hm.ticketgoose.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.model.apilistener.IPopupAlertListener;
import com.hm.ticketgoose.presenter.BulkBookingPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IBulkBookingPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.activity.CalendarActivity;
import com.hm.ticketgoose.view.activity.StationListActivity;
import com.hm.ticketgoose.view.iview.BulkBookingView;
import com.hm.ticketgoose.view.iview.HeaderListener;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.widgets.AlertDialogCheckbox;
import com.hm.ticketgoose.view.widgets.AlertDialogSpinner;

import java.util.ArrayList;
import java.util.List;

public class BulkBookingFragment extends IFragment implements
		View.OnClickListener, BulkBookingView {

	private View rootView;

	private TextView tvOrigin, tvDestination, tvBusType, tvTravelDate,
			tvTravelTiming, tvReturnDate, tvReturnTiming;
	private Button btnSend;
	private EditText etNumberOfPassengers, etMobileNumber;
	private RelativeLayout retunLayout;
	private CheckBox chkReturnTicket;

	private IBulkBookingPresenter bulkBookingPresenter;

	private AlertDialogCheckbox alert;
	private List<Integer> items = new ArrayList<Integer>();

	/**
	 * Two host callbacks, both taken from the same activity in onAttach: one for completion, one
	 * for the header menu.
	 */
	private OnBulkBookingListener bulkBookingListener;
	private HeaderListener headerListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			bulkBookingListener = (OnBulkBookingListener) activity;
			// Both casts share one catch, so a host missing either interface fails here, though
			// the message names only OnBulkBookingListener.
			headerListener = (HeaderListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnBulkBookingListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_bulk_bookings, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	private void init() {
		// The menu and customer care buttons are not kept in fields; their ids are matched in
		// onSingleClick.
		rootView.findViewById(R.id.activity_bulk_booking_ibtn_menu)
				.setOnClickListener(this);

		rootView.findViewById(R.id.activity_bulk_booking_ibtn_customercare)
				.setOnClickListener(this);
		
		tvOrigin = (TextView) rootView
				.findViewById(R.id.activity_bulk_booking_tv_origin);
		tvOrigin.setOnClickListener(this);

		tvDestination = (TextView) rootView
				.findViewById(R.id.activity_bulk_booking_tv_dest);
		tvDestination.setOnClickListener(this);

		tvBusType = (TextView) rootView
				.findViewById(R.id.activity_bulk_booking_tv_bus_type);
		tvBusType.setOnClickListener(this);

		tvTravelDate = (TextView) rootView
				.findViewById(R.id.activity_bulk_booking_tv_date);
		tvTravelDate.setOnClickListener(this);

		tvTravelTiming = (TextView) rootView
				.findViewById(R.id.activity_bulk_booking_tv_time);
		tvTravelTiming.setOnClickListener(this);

		etNumberOfPassengers = (EditText) rootView
				.findViewById(R.id.activity_bulk_booking_et_count);
		// Each edit reaches the presenter as the parsed count rather than the raw text.
		etNumberOfPassengers.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				bulkBookingPresenter
						.onNumberOfPassengersChanged(getNumberOfPassengers());
			}
		});

		etMobileNumber = (EditText) rootView
				.findViewById(R.id.activity_bulk_booking_et_contact_number);
		etMobileNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				bulkBookingPresenter.onMobileNumberChanged(getMobileNumber());
			}
		});

		tvReturnDate = (TextView) rootView
				.findViewById(R.id.activity_bulk_booking_tv_return_date);
		tvReturnDate.setOnClickListener(this);

		tvReturnTiming = (TextView) rootView
				.findViewById(R.id.activity_bulk_booking_tv_return_time);
		tvReturnTiming.setOnClickListener(this);

		btnSend = (Button) rootView
				.findViewById(R.id.activity_bulk_booking_btn_send);
		btnSend.setOnClickListener(this);

		chkReturnTicket = (CheckBox) rootView
				.findViewById(R.id.activity_bulk_booking_chk_return);
		chkReturnTicket
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						bulkBookingPresenter.onCheckedChangedReturn(isChecked);
					}
				});
		retunLayout = (RelativeLayout) rootView
				.findViewById(R.id.activity_bulk_booking_ll_return);

		// Created after every view is bound, since the presenter's calls back into this view use
		// those fields.
		bulkBookingPresenter = new BulkBookingPresenter(this);
		bulkBookingPresenter.onCreateBulkBooking();
	}

	@Override
	public void onSingleClick(View v) {
		switch (v.getId()) {
		case R.id.activity_bulk_booking_ibtn_menu:
			headerListener.onClickMenu();
			break;

		case R.id.activity_bulk_booking_ibtn_customercare:
			Utils.identifyPhoneNumber(getActivity(), "000 00 00 00 00");
			break;

		case R.id.activity_bulk_booking_tv_origin:
			bulkBookingPresenter.onClickOrigin();
			break;

		case R.id.activity_bulk_booking_tv_dest:
			bulkBookingPresenter.onClickDestination();
			break;

		case R.id.activity_bulk_booking_tv_bus_type:
			bulkBookingPresenter.onClickBusType();
			break;

		case R.id.activity_bulk_booking_tv_date:
			bulkBookingPresenter.onClickTravelDate();
			break;

		case R.id.activity_bulk_booking_tv_time:
			bulkBookingPresenter.onClickTravelTiming();
			break;

		case R.id.activity_bulk_booking_tv_return_date:
			bulkBookingPresenter.onClickReturnDate();
			break;

		case R.id.activity_bulk_booking_tv_return_time:
			bulkBookingPresenter.onClickReturnTiming();
			break;

		case R.id.activity_bulk_booking_btn_send:
			bulkBookingPresenter.onSend(chkReturnTicket.isChecked());
			break;
		}
	}

	@Override
	public void navigateToStationList(int requestCode, Bundle args, String id) {
		Intent intent = new Intent(getActivity(), StationListActivity.class);
		intent.putExtras(args);
		intent.putExtra("value", id);
		// Started for a result, so the station list's answer arrives in onActivityResult under
		// requestCode and is passed to the presenter.
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void showReturnTicket() {
		// The return date and time both sit inside retunLayout, so hiding it hides both fields.
		retunLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideReturnTicket() {
		retunLayout.setVisibility(View.GONE);
	}

	@Override
	public void onBulkBookingFinished() {
		bulkBookingListener.onBulkBookingDone();
	}

	@Override
	public void setCheckEnable(Boolean isEnable) {
		chkReturnTicket.setEnabled(isEnable);
	}

	@Override
	public void showCalendar(int requestCode, Bundle args) {
		// The calendar gets the caller's bundle unchanged and answers under requestCode.
		Intent intent = new Intent(getActivity(), CalendarActivity.class);
		intent.putExtras(args);
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from both the station list and the calendar are passed on unfiltered, request
		// code included.
		bulkBookingPresenter.onGetResult(requestCode, resultCode, data);
	}

	@Override
	public void setOrigin(String value) {
		tvOrigin.setText(value);
	}

	@Override
	public String getOrigin() {
		// Getters return the label text with surrounding spaces trimmed.
		return tvOrigin.getText().toString().trim();
	}

	@Override
	public void setDestination(String value) {
		tvDestination.setText(value);
	}

	@Override
	public String getDestination() {
		return tvDestination.getText().toString().trim();
	}

	@Override
	public void setBusType(String value) {
		tvBusType.setText(value);
	}

	@Override
	public String getBusType() {
		return tvBusType.getText().toString().trim();
	}

	@Override
	public void setTravelDate(String value) {
		tvTravelDate.setText(value);
		// Unlike the origin, destination, bus type and timing setters, the two date setters also
		// report the new value to the presenter.
		bulkBookingPresenter.onTravelDateChanged(value);
	}

	@Override
	public String getTravelDate() {
		return tvTravelDate.getText().toString().trim();
	}

	@Override
	public void setTravelTiming(String value) {
		tvTravelTiming.setText(value);
	}

	@Override
	public String getTravelTiming() {
		return tvTravelTiming.getText().toString().trim();
	}

	@Override
	public int getNumberOfPassengers() {
		// Empty input counts as 0 passengers, and " 12 " parses to 12 after trimming; text that is
		// not an int, such as a value past 2147483647, makes Integer.parseInt throw
		// NumberFormatException, which propagates out of the text watcher.
		String value = etNumberOfPassengers.getText().toString().trim();
		if (value.length() > 0) {
			return Integer.parseInt(value);
		} else {
			return 0;
		}
	}

	@Override
	public String getMobileNumber() {
		return etMobileNumber.getText().toString().trim();
	}

	@Override
	public void setReturnDate(String value) {
		tvReturnDate.setText(value);
		bulkBookingPresenter.onReturnDateChanged(value);
	}

	@Override
	public String getReturnDate() {
		return tvReturnDate.getText().toString().trim();
	}

	@Override
	public void setReturnTiming(String value) {
		tvReturnTiming.setText(value);
	}

	@Override
	public String getReturnTiming() {
		return tvReturnTiming.getText().toString().trim();
	}

	@Override
	public void enableSend(boolean isEnable) {
		btnSend.setEnabled(isEnable);
		// A disabled send button is drawn at alpha 150 of 255, about 59% opaque.
		int alpha = isEnable ? 255 : 150;
		// mutate gives this button its own drawable state, so the alpha change does not affect
		// other views sharing the same background drawable.
		btnSend.getBackground().mutate().setAlpha(alpha);
	}

	@Override
	public void showBusTypeList(IPopupAlertListener alertListener,
			String[] array, String title, int gravity, int selected) {
		// The bus types and title reach the checkbox dialog in a Bundle under the keys "bustype"
		// and "title".
		Bundle bundle = new Bundle();
		bundle.putStringArray("bustype", array);
		bundle.putString("title", title);
		showAlertCheckboxDialog(bundle);
	}

	/**
	 * This method displays the AlertDialog for bus type selection
	 */
	private void showAlertCheckboxDialog(Bundle args) {
		// The dialog is built and given its arguments only once and then reused, so later calls
		// show the same array and title as the first; each show passes in the last confirmed
		// selection.
		if (alert == null) {
			alert = new AlertDialogCheckbox();
			alert.setAlertPositiveListener(new AlertDialogCheckbox.AlertCheckBoxListener() {

				@Override
				public void onPositiveClick(List<Integer> items) {
					// The selection is kept in the field as well as sent to the presenter, so the
					// next show can pass it back in.
					BulkBookingFragment.this.items = items;
					bulkBookingPresenter.onItemsSelected(items);
				}
			});
			alert.setArguments(args);
		}
		alert.show(getChildFragmentManager(), "alert_dialog_checkbox",
				BulkBookingFragment.this.items);
	}

	@Override
	public void showTimingList(IPopupAlertListener alertListener,
			String[] array, String title, int gravity, int selected) {
		// Timing lists open a new spinner dialog on each call, unlike the reused bus type dialog,
		// and report through the presenter's listener with the given selected index and gravity.
		new AlertDialogSpinner(getActivity(), alertListener, selected, title,
				array, gravity).show();
	}

	public interface OnBulkBookingListener {
		public void onBulkBookingDone();
	}
}
