/*
 * Drives the cab booking form: onCreate binds every input, registers this activity as their click
 * listener, then creates the presenter and hands it the launching intent's extras. Clicks are
 * routed in onSingleClick to presenter calls, and the presenter answers through the
 * CabBookingDetailsView methods here, which fill fields, toggle buttons or open other screens.
 * Station, trip and map screens are started for a result, and onActivityResult passes each result
 * back to the presenter. The pickup time comes from the nested mytimepicker dialog, while booking
 * and fare lookup read the checked cab type and the vendor name straight from the radio buttons.
 */
package com.hm.ticketgoose.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.presenter.CabBookingDetailsPresenter;
import com.hm.ticketgoose.presenter.ipresenter.ICabBookingDetailsPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.CabBookingDetailsView;
import com.hm.ticketgoose.view.iview.IFragmentActivity;
import com.hm.ticketgoose.view.widgets.CustomRadioButton;
import com.hm.ticketgoose.view.widgets.CustomTextView;

import java.util.Calendar;

public class CabBookingDetailsActivity extends IFragmentActivity implements View.OnClickListener,
		CabBookingDetailsView {

	/**
	 * Every click and activity result is forwarded to this presenter; it is created last in
	 * onCreate so all view fields are already bound if it calls back into the setters below.
	 */
	private ICabBookingDetailsPresenter iCabBookingDetailsPresenter;

	private Button boardingCab, droppingCab, bookCab;
	private LinearLayout cabMapLinearLayout;

	private TextView cabOrigin, cabDestination;
	/**
	 * Only rbVendorFastTrack is read back when a vendor name is needed; rbVendor360 is set by the
	 * presenter through set360.
	 */
	private CustomRadioButton rbSedan, rbHatchback, rbSUV, rbVendor360, rbVendorFastTrack;
	private CustomTextView rbVendor360Price, rbVendorFastTrackPrice;
	/**
	 * The checked button's text is used as the cab type for booking and fare details, so one
	 * button must be checked before either action, or findViewById(-1) yields null.
	 */
	private RadioGroup cabTypeRg;
	/**
	 * The static nested mytimepicker writes the chosen time here through its host activity.
	 */
	private CustomTextView timeView;
	private CustomTextView cabInfoView;
	
	private CustomTextView fareDetailsView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, otherwise every lookup
		// returns null.
		setContentView(R.layout.activity_cabbooking_details);
		findViewById(R.id.activity_cab_details_ibtn_back).setOnClickListener(
				this);

		boardingCab = (Button) findViewById(R.id.activity_cab_btn_boarding);
		boardingCab.setOnClickListener(this);
		droppingCab = (Button) findViewById(R.id.activity_cab_btn_dropping);
		droppingCab.setOnClickListener(this);

		cabOrigin = ((TextView) findViewById(R.id.activity_cab_details_tv_origin));
		cabOrigin.setOnClickListener(this);
		cabMapLinearLayout = (LinearLayout) findViewById(R.id.cab_map);
		cabMapLinearLayout.setOnClickListener(this);

		cabDestination = ((TextView) findViewById(R.id.activity_cab_details_tv_dest));
		cabDestination.setOnClickListener(this);

		timeView = ((CustomTextView) findViewById(R.id.cab_booking_tv_time));
		timeView.setOnClickListener(this);

		rbSedan = ((CustomRadioButton) findViewById(R.id.car_type_sedan));
		rbSedan.setOnClickListener(this);
		rbHatchback = ((CustomRadioButton) findViewById(R.id.car_type_hatchback));
		rbHatchback.setOnClickListener(this);
		rbSUV = ((CustomRadioButton) findViewById(R.id.car_type_suv));
		rbSUV.setOnClickListener(this);

		cabTypeRg = (RadioGroup) findViewById(R.id.activity_rg_cabtype);
		cabTypeRg.setOnClickListener(this);

		rbVendor360 = ((CustomRadioButton) findViewById(R.id.vendor_360));
		rbVendor360.setOnClickListener(this);
		rbVendorFastTrack = ((CustomRadioButton) findViewById(R.id.vendor_fasttrack));
		rbVendorFastTrack.setOnClickListener(this);
		rbVendor360Price = ((CustomTextView) findViewById(R.id.vendor_360_price));
		rbVendorFastTrackPrice = ((CustomTextView) findViewById(R.id.vendor_fasttrack_price));

		fareDetailsView = ((CustomTextView) findViewById(R.id.activity_cab_fare_details));
		fareDetailsView.setOnClickListener(this);
		
		
		bookCab = (Button) findViewById(R.id.activity_cab_details_btn_book);
		bookCab.setOnClickListener(this);

		cabInfoView = ((CustomTextView) findViewById(R.id.activity_cab_info));
		cabInfoView.setOnClickListener(this);

		iCabBookingDetailsPresenter = new CabBookingDetailsPresenter(this);
		// Extras may be null when the activity is launched without any; the presenter receives
		// them unchanged and decides the initial field values.
		iCabBookingDetailsPresenter.onDisplayCabBookingPage(getIntent()
				.getExtras());
	}

	@Override
	public void onSingleClick(View v) {

		// Each case maps one view id to one presenter action; ids not listed, such as the cab type
		// buttons, fall through with no action.
		switch (v.getId()) {
		case R.id.activity_cab_btn_boarding:
			iCabBookingDetailsPresenter.onClickBoardingCab();
			break;
		case R.id.activity_cab_btn_dropping:
			iCabBookingDetailsPresenter.onClickDroppingCab();
			break;
		case R.id.activity_cab_details_tv_origin:
			iCabBookingDetailsPresenter.onClickOrigin();
			break;
		case R.id.cab_map:
			iCabBookingDetailsPresenter.onClickCabMap();
			break;
		case R.id.activity_cab_details_tv_dest:
			iCabBookingDetailsPresenter.onClickDestination();
			break;
		case R.id.activity_cab_details_btn_book:
			bookcab();
			break;
		case R.id.activity_cab_details_ibtn_back:
			iCabBookingDetailsPresenter.backPressed();
			break;
		case R.id.vendor_360:
			// The vendor is passed as a fixed key, "360Cab" or "Fasttrack", not as the button's
			// label.
			iCabBookingDetailsPresenter.onClickVendor("360Cab");
			break;
		case R.id.vendor_fasttrack:
			iCabBookingDetailsPresenter.onClickVendor("Fasttrack");
			break;
		case R.id.cab_booking_tv_time:
			// The dialog is tagged "timePicker" in the fragment manager; the chosen time reaches
			// this activity only through mytimepicker.onTimeSet calling setTime.
			DialogFragment newFragment = new mytimepicker();
			newFragment.show(getFragmentManager(), "timePicker");
			break;
		case R.id.activity_cab_fare_details:
			
			RadioButton rb = (RadioButton)findViewById(cabTypeRg.getCheckedRadioButtonId());
			String cabType =rb.getText().toString();
			
			// The fare request uses the same cab type and vendor rules as bookcab, so both screens
			// agree on what is selected.
			String cabVendorName = getCabVendorName();
			
			iCabBookingDetailsPresenter.cabFareDetails(cabType,cabVendorName);
			break;
		}

	}

	@Override
	public void navigateToStationList(int requestCode, Bundle bundle) {
		// The requestCode comes from the presenter and returns unchanged in onActivityResult,
		// which is how the presenter tells station, trip and map results apart.
		Intent intent = new Intent(this, CabStationActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void navigateToTripList(Bundle bundle, int requestCode) {
		Intent intent = new Intent(this, TripFilterSlidingActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void setOrigin(String origin) {
		cabOrigin.setText(origin);
	}

	@Override
	public String getOrigin() {
		// Trimmed, unlike bookcab, which reads the raw text; "  X " is returned here as "X".
		return cabOrigin.getText().toString().trim();
	}

	@Override
	public void setDestination(String destination) {
		cabDestination.setText(destination);
	}

	@Override
	public String getDestination() {
		return cabDestination.getText().toString().trim();
	}

	@Override
	public void goToBack() {
		// Uses the same path as the system back key, so any back handling in the base activity
		// still runs.
		onBackPressed();
	}

	/**
	 * Public and static so the framework can rebuild the dialog fragment with its no-argument
	 * constructor after a configuration change; it holds no reference to the activity and reaches
	 * it only through getActivity.
	 */
	public static class mytimepicker extends DialogFragment implements
            TimePickerDialog.OnTimeSetListener {
        @Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// The picker opens at the current local time, shown as a 12-hour clock because the
			// last argument is false.
			final Calendar c = Calendar.getInstance();
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);

			return new TimePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this,
					hour, minute, false);
		}

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			String selectedTime = hourOfDay + ":" + minute;

			String selectedTwelveHrsTime = Utils.getTwelveHrsTime(selectedTime);
			view.setIs24HourView(false);
			((CabBookingDetailsActivity) getActivity()).setTime(selectedTwelveHrsTime);
		}

	}

	@Override
	public void setTime(String time) {
		timeView.setText(time);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// The superclass runs first so any fragment results are delivered before the presenter
		// handles the request.
		super.onActivityResult(requestCode, resultCode, intent);
		iCabBookingDetailsPresenter.onGetResult(requestCode, resultCode, intent);
	}

	@Override
	public void setBoardingCabSelected(boolean status) {
		// Selected and enabled are kept opposite, so a selected button cannot be clicked again:
		// setBoardingCabSelected(true) leaves it selected and disabled, and false makes it
		// clickable again.
		boardingCab.setSelected(status);
		boardingCab.setEnabled(!status);
	}

	@Override
	public void setDroppingCabSelected(boolean status) {
		droppingCab.setSelected(status);
		droppingCab.setEnabled(!status);
	}

	@Override
	public void setBoardingCabEnabled(boolean status) {
		boardingCab.setEnabled(status);
	}

	@Override
	public void setDroppingCabEnabled(boolean status) {
		droppingCab.setEnabled(status);
	}

	@Override
	public void navigateToCabFareDetails(Bundle bundle) {
		Intent intent = new Intent(this, CabFareDetailsActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void checkedHB(boolean status) {
		// Always checks the hatchback option; the status argument is not read.
		rbHatchback.setChecked(true);
	}

	@Override
	public void navigateToBookingDetails(Bundle bundle) {
		Intent navigateToBookMenu = new Intent(getActivity(),
				BookMenuSlidingActivity.class);
		navigateToBookMenu.putExtras(bundle);
		// With FLAG_ACTIVITY_CLEAR_TOP, if a BookMenuSlidingActivity already exists in the task,
		// every activity above it, this one included, is finished and that instance receives the
		// intent.
		navigateToBookMenu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(navigateToBookMenu);
	}

	/**
	 * Collects the form as shown, with origin, destination and time untrimmed, and passes it to
	 * the presenter's onSearch.
	 */
	public void bookcab() {

		String origin = cabOrigin.getText().toString();
		String destination = cabDestination.getText().toString();
		String cabTime = timeView.getText().toString();
		RadioButton rb = (RadioButton)findViewById(cabTypeRg.getCheckedRadioButtonId());

		String cabType = rb.getText().toString();
		
		String cabVendorName = getCabVendorName();
		
		iCabBookingDetailsPresenter.onSearch(origin,
				destination, cabTime,cabType, cabVendorName);
	}

	@Override
	public void setPickupCity(String pickupCity) {
		boardingCab.setText(pickupCity);
	}

	@Override
	public void setDroppingCity(String droppingCity) {
		droppingCab.setText(droppingCity);
	}

	@Override
	public void setCabInfo(String cabInfo) {
		cabInfoView.setText(cabInfo);
	}

	@Override
	public void setEnableTime(boolean b) {
		// GONE rather than INVISIBLE, so the hidden time field also gives up its layout space.
		if (b)
			timeView.setVisibility(View.VISIBLE);
		else
			timeView.setVisibility(View.GONE);
	}

	@Override
	public void set360(boolean b) {
		rbVendor360.setChecked(b);
	}

	@Override
	public void setFT(boolean b) {
		rbVendorFastTrack.setChecked(b);
	}

	@Override
	public void setEnableDestination(Boolean b) {
		if (b){
			cabDestination.setVisibility(View.VISIBLE);
		}
		else{
			cabDestination.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the Fasttrack button's label when it is checked, and otherwise the literal "360Cab"
	 * even when no vendor is checked at all.
	 */
	public String getCabVendorName(){
		String name;
		if(rbVendorFastTrack.isChecked())
			name = rbVendorFastTrack.getText().toString();
		else
			name = "360Cab";
		return name;
	}
	
	@Override
	public void navigateToCabMap(int requestCode, Bundle bundle) {
		// The map screen returns its chosen location through setResultToCabLocation, which arrives
		// in onActivityResult under this requestCode.
		Intent intent = new Intent(this, CabMapActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, requestCode);
	}

}
