/*
 * Passenger details and payment screen for a booked trip: it finds its views once in onCreate,
 * then passes the launching intent's extras to a PassengerPresenter, which drives the screen
 * through the PassengerView methods below. The presenter pushes trip, seat, fare and contact
 * values in through the setters and the show or hide methods. It reads the entered contact,
 * address and card values back out through the getters. Clicks are routed by view id in
 * onSingleClick to presenter calls. The presenter picks the next screen through the navigateTo
 * methods, each of which copies its Bundle into an explicit Intent.
 */
package com.hm.ticketgoose.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.presenter.PassengerPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IPassengerPresenter;
import com.hm.ticketgoose.view.iview.AppViralityView;
import com.hm.ticketgoose.view.iview.IAppViralityView;
import com.hm.ticketgoose.view.iview.IFragmentActivity;
import com.hm.ticketgoose.view.iview.PassengerView;

public class PassengerActivity extends IFragmentActivity implements
		OnClickListener, IAppViralityView, PassengerView {

	/**
	 * refer shows the referral text and is handed to AppViralityView in onCreate.
	 */
	private TextView tvTransport, tvCardType, tvCancelPolicy, tvTerms,refer;
	private Button btnPay;
	private EditText etCardNumber, etEmailId, etMobileNumber, etAlterNumber,
			etAddressLine1, etAddressLine2, etAddressLine3;

	private TableLayout tlPassengerList;

	private RelativeLayout rlHeader;

	private CheckBox chkAccept;

	/**
	 * Created at the end of onCreate with this activity as its view; onResume and the click cases
	 * forward to it.
	 */
	private IPassengerPresenter passengerPresenter;

	private ImageView inflater_trip_accordion_img_tracking;

	private TextView trip_accordion_tv_bus_type;

	/**
	 * apsrtcFareL holds the split fare rows toggled by isApsrtcFareSplit, while nonApsrtcFare is
	 * toggled by isInsuranceEnable.
	 */
	private TableLayout apsrtcFareL;
	private TextView basicFare, rlFare, tollFare, serviceFare, totalFare;
	private LinearLayout nonApsrtcFare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_passenger_2);
		refer = (TextView) findViewById(R.id.appvirality_refer_btn);
		// The text comes from the application-wide TicketGoose instance and is set before the view
		// is passed to AppViralityView.referApp.
		refer.setText(TicketGoose.getTicketGoose().getReferText());
		AppViralityView appViralityView = new AppViralityView(this);
		appViralityView.referApp(refer);
		tlPassengerList = (TableLayout) findViewById(R.id.activity_passenger_tl_passenger_list);
		findViewById(R.id.activity_passenger_ibtn_back).setOnClickListener(this);
		findViewById(R.id.activity_passenger_ibtn_contact).setOnClickListener(
				this);
		rlHeader = (RelativeLayout) findViewById(R.id.activity_passenger_in_accordion);
		etEmailId = (EditText) findViewById(R.id.activity_passenger_et_email);
		etMobileNumber = (EditText) findViewById(R.id.activity_passenger_et_mobile);
		etAlterNumber = (EditText) findViewById(R.id.activity_passenger_et_alter_number);
		etAddressLine1 = (EditText) findViewById(R.id.activity_passenger_et_addressline1);
		etAddressLine2 = (EditText) findViewById(R.id.activity_passenger_et_addressline2);
		etAddressLine3 = (EditText) findViewById(R.id.activity_passenger_et_addressline3);
		

		inflater_trip_accordion_img_tracking = (ImageView) findViewById(R.id.inflater_trip_accordion_img_tracking);

		tvTransport = (TextView)findViewById(R.id.fragment_seat_selection_tv_transport);
		trip_accordion_tv_bus_type = (TextView)findViewById(R.id.trip_accordion_tv_bus_type);
		tvCardType = (TextView) findViewById(R.id.activity_passenger_tv_card_type);
		tvCardType.setOnClickListener(this);
		etCardNumber = (EditText) findViewById(R.id.activity_passenger_et_card_number);
		tvCancelPolicy = (TextView) findViewById(R.id.activity_passenger_tv_cancellation_policy);
		tvCancelPolicy.setOnClickListener(this);
		tvTerms = (TextView) findViewById(R.id.activity_passenger_tv_terms);
		tvTerms.setOnClickListener(this);
		chkAccept = (CheckBox) findViewById(R.id.activity_passenger_chk_accept);

		btnPay = (Button) findViewById(R.id.activity_passenger_btn_pay);
		btnPay.setOnClickListener(this);
		// This lookup replaces the tvTransport reference found above, so setTravel and
		// setTransportSelected act on activity_passenger_tv_transport.
		tvTransport = (TextView) findViewById(R.id.activity_passenger_tv_transport);
		tvTransport.setOnClickListener(this);
		apsrtcFareL = (TableLayout) findViewById(R.id.activity_passenger_apsrtc_fare);
		basicFare = (TextView) findViewById(R.id.activity_passenger_basic_price);
		rlFare = (TextView) findViewById(R.id.activity_passenger_rl_price);
		tollFare = (TextView) findViewById(R.id.activity_passenger_toll_price);
		serviceFare = (TextView) findViewById(R.id.activity_passenger_service_price);
		totalFare = (TextView) findViewById(R.id.activity_passenger_total_price);
		nonApsrtcFare = (LinearLayout) findViewById(R.id.activity_passenger_nonapsrtc_fare);
		
		// term and cpolicy are kept only as locals; their ids are handled in onSingleClick
		// alongside tvTerms and tvCancelPolicy.
		TextView term = (TextView) findViewById(R.id.activity_passenger_tv_terms_and_condition);
		TextView cpolicy = (TextView) findViewById(R.id.activity_passenger_tv_cancel_policy);
		
		// OR-ing keeps the existing paint flags and only adds underlining.
		term.setPaintFlags(term.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		cpolicy.setPaintFlags(cpolicy.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
		
		term.setOnClickListener(this);
		cpolicy.setOnClickListener(this);
		
		// All views are looked up before the presenter is created and started. Any PassengerView
		// call it makes back into this activity dereferences these fields and would throw
		// NullPointerException while they are still null.
		passengerPresenter = new PassengerPresenter(this);

		// Intent.getExtras returns null when the activity was started without extras, and the
		// presenter receives that value as is.
		passengerPresenter.onCreatePassenger(getIntent().getExtras());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on the first show and on each return to this screen, for example after
		// PaymentActivity or CancellationTermsActivity finishes.
		passengerPresenter.onResume();

	}

	@Override
	public void onSingleClick(View view) {
		// Two ids lead to onClickCancelPolicy and two to onClickTerms: the listening TextViews and
		// the underlined texts set up in onCreate. Any other id falls through with no action.
		switch (view.getId()) {
		case R.id.activity_passenger_ibtn_back:
			onBackPressed();
			break;
		case R.id.activity_passenger_ibtn_contact:
			startActivity(new Intent(getActivity(), ContactUsActivity.class));
			break;
		case R.id.activity_passenger_tv_card_type:
			passengerPresenter.onClickCardType();
			break;
		case R.id.activity_passenger_tv_cancellation_policy:
			passengerPresenter.onClickCancelPolicy();
			break;
		case R.id.activity_passenger_tv_cancel_policy:
			passengerPresenter.onClickCancelPolicy();
			break;
		case R.id.activity_passenger_tv_transport:
			passengerPresenter.onClickTransport();
			break;
		case R.id.activity_passenger_tv_terms:
			passengerPresenter.onClickTerms();
			break;
		case R.id.activity_passenger_tv_terms_and_condition:
			passengerPresenter.onClickTerms();
			break;
		case R.id.activity_passenger_btn_pay:
			passengerPresenter.onPay();
			break;
		}
	}

	@Override
	public void setDate(String date) {
		((TextView) findViewById(R.id.activity_passenger_tv_date))
				.setText(date);
	}

	@Override
	public void setOrigin(String origin) {
		((TextView) findViewById(R.id.activity_passenger_tv_origin))
				.setText(origin);
	}

	@Override
	public void setDestination(String destination) {
		((TextView) findViewById(R.id.activity_passenger_tv_destination))
				.setText(destination);
	}

	@Override
	public void fillPrimaryDetails(String seatCount, String seatNumbers,
			String price, String boardingpt, String droppingpt) {
		((TextView) findViewById(R.id.activity_passenger_tv_seat_count))
				.setText(seatCount);
		((TextView) findViewById(R.id.activity_passenger_tv_seat_numbers))
				.setText(seatNumbers);
		((TextView) findViewById(R.id.activity_passenger_tv_total_price))
				.setText(price);
		((TextView) findViewById(R.id.activity_passenger_tv_boardingpt))
				.setText(boardingpt);
		((TextView) findViewById(R.id.activity_passenger_tv_droppingpt))
				.setText(droppingpt);
	}

	/**
	 * visibility is a View constant such as View.VISIBLE or View.GONE, applied to the
	 * activity_passenger_tv_dropping_Lin view.
	 */
	@Override
    public void setAddressVisibility(int visibility) {
        findViewById(R.id.activity_passenger_tv_dropping_Lin).setVisibility(visibility);
    }

	@Override
	public void addPassenger(View view) {
		// Rows are appended in call order, so the index given to getPassengerAt counts that order
		// from zero.
		tlPassengerList.addView(view);
	}

	@Override
	public View getPassengerAt(int index) {
		// ViewGroup.getChildAt returns null for an index outside zero to child count minus one,
		// for example index 3 when three passengers were added.
		return tlPassengerList.getChildAt(index);
	}

	@Override
	public void setCardType(String cardType) {
		tvCardType.setText(cardType);
	}

	@Override
	public void setTravel(String string) {
		tvTransport.setText(string);
	}

	@Override
	public void setBusType(String string) {
		trip_accordion_tv_bus_type.setText(string);
	}
	
	@Override
	public void navigateToPayment(int requestCode, Bundle bundle) {
		Intent intent = new Intent(this, PaymentActivity.class);
		intent.putExtras(bundle);
		// requestCode comes back with PaymentActivity's result through this activity's
		// onActivityResult.
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void navigateToCanellationTerms(Bundle bundle) {
		Intent intent = new Intent(this, CancellationTermsActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void navigateToTGWebview(Bundle bundle) {
		Intent intent = new Intent(this, TGWebViewActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public String getEmailId() {
		// These getters trim leading and trailing whitespace, so " 9876543210 " is returned as
		// "9876543210", and an untouched field yields "".
		return etEmailId.getText().toString().trim();
	}

	@Override
	public String getMobileNumber() {
		return etMobileNumber.getText().toString().trim();
	}

	@Override
	public String getAlterNumber() {
		return etAlterNumber.getText().toString().trim();
	}

	@Override
	public String getAddressLine1() {
		return etAddressLine1.getText().toString().trim();
	}

	@Override
	public String getAddressLine2() {
		return etAddressLine2.getText().toString().trim();
	}

	@Override
	public String getAddressLine3() {
		return etAddressLine3.getText().toString().trim();
	}

	@Override
	public String getCardType() {
		// Unlike the other getters this value is not trimmed, so it is exactly the text last set
		// by setCardType or by the layout.
		return tvCardType.getText().toString();
	}

	@Override
	public String getCardNumber() {
		return etCardNumber.getText().toString().trim();
	}

	@Override
	public boolean isTermsAccepted() {
		return chkAccept.isChecked();
	}

	@Override
	public void setEmailId(String emailId, InputFilter[] filter) {
		// The text is set before the filters are installed, so the prefilled address is not passed
		// through them; only later edits are.
		etEmailId.setText(emailId);
		etEmailId.setFilters(filter);
	}

	@Override
	public void setMobileNumber(String mobileNumber) {
		etMobileNumber.setText(mobileNumber);

	}

	@Override
	public View getHeader() {
		return rlHeader;
	}

	@Override
	public void showHeader() {
		rlHeader.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideHeader() {
		rlHeader.setVisibility(View.GONE);
	}

	@Override
	public void showInsurance() {

	}

	@Override
	public void showIdCard() {
		((TextView) findViewById(R.id.activity_passenger_tv_idheaders))
				.setVisibility(View.VISIBLE);
		((LinearLayout) findViewById(R.id.activity_passenger_ll_idcard))
				.setVisibility(View.VISIBLE);
	}

	@Override
	public void showAlternateContactNumber() {
		etAlterNumber.setVisibility(View.VISIBLE);

	}

	@Override
	public void showAddress(InputFilter filter[]) {
		etAddressLine1.setVisibility(View.VISIBLE);
		etAddressLine2.setVisibility(View.VISIBLE);
		etAddressLine3.setVisibility(View.VISIBLE);
		// All three address lines share one filter array.
		etAddressLine1.setFilters(filter);
		etAddressLine2.setFilters(filter);
		etAddressLine3.setFilters(filter);
	}

	@Override
	public String getPrice() {
		// Reads the summary total filled by fillPrimaryDetails, the same view that getTotalFare
		// reads.
		return ((TextView) findViewById(R.id.activity_passenger_tv_total_price))
				.getText().toString();
	}

	@Override
	public String getSeatCount() {
		return ((TextView) findViewById(R.id.activity_passenger_tv_seat_count))
				.getText().toString();
	}

	@Override
	public void navigateToSeatSelection(Bundle bundle) {
		Intent intent = new Intent(this, SeatSelectionActivity.class);
		intent.putExtras(bundle);
        // CLEAR_TOP brings an existing SeatSelectionActivity in the task to the front and finishes
        // the activities above it, this one included. Without SINGLE_TOP, that instance is also
        // recreated with the new extras.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public void navigateToTripList(Bundle bundle) {
		Intent intent = new Intent(this, TripFilterSlidingActivity.class);
		intent.putExtras(bundle);
        // With SINGLE_TOP added, an existing TripFilterSlidingActivity receives the bundle through
        // onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	@Override
	public Boolean isInsuranceApplied() {
		return false;
	}

	@Override
	public void setTransportSelected(boolean flag) {
		tvTransport.setSelected(flag);
	}

	@Override
	public void isApsrtcFareSplit(boolean isApsrtcFareSplit) {
		if (isApsrtcFareSplit) {
			apsrtcFareL.setVisibility(View.VISIBLE);
		} else {
			apsrtcFareL.setVisibility(View.GONE);
		}
	}

	@Override
	public String getBasicFare() {
		// Reads by id the same view held in basicFare; the toll, rl and service getters likewise
		// read the views their setters write.
		return ((TextView) findViewById(R.id.activity_passenger_basic_price))
				.getText().toString();
	}

	@Override
	public void setBasicFare(String fare) {
		basicFare.setText(fare);
	}

	@Override
	public String getTollFare() {
		return ((TextView) findViewById(R.id.activity_passenger_toll_price))
				.getText().toString();
	}

	@Override
	public void setTollFare(String fare) {
		tollFare.setText(fare);
	}

	@Override
	public String getRlFare() {
		return ((TextView) findViewById(R.id.activity_passenger_rl_price))
				.getText().toString();
	}

	
	@Override
	public void setRlFare(String fare) {
		rlFare.setText(fare);
	}
	
	@Override
	public String getServiceFare() {
		return ((TextView) findViewById(R.id.activity_passenger_service_price))
				.getText().toString();
	}

	@Override
	public void setServiceFare(String fare) {
		serviceFare.setText(fare);
	}

	@Override
	public String getTotalFare() {
		return ((TextView) findViewById(R.id.activity_passenger_total_price))
				.getText().toString();
	}

	@Override
	public void setTotalFare(String fare) {
		totalFare.setText(fare);
	}

	@Override
	public void setTrackingEnabled(boolean isEnable) {
		// Looks the view up by id instead of using the inflater_trip_accordion_img_tracking field,
		// which was found with the same id.
		findViewById(R.id.inflater_trip_accordion_img_tracking).setEnabled(
				isEnable);

	}

	@Override
	public void isInsuranceEnable(boolean isInsEnable) {
		// Only the hiding branch asks the presenter for defaultFare; showing the layout leaves the
		// current fare values as they are.
		if (isInsEnable) {
			nonApsrtcFare.setVisibility(View.VISIBLE);
		} else {
			nonApsrtcFare.setVisibility(View.GONE);
			passengerPresenter.defaultFare();
		}
	}
}
