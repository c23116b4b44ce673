/*
 * Shows a notice screen in one of two modes chosen by the launch extras. A trip-tracking message
 * is shown when the "trackabletrip" key is present; otherwise the booking reference appears with a
 * customer-support call prompt. Back normally closes the screen only for tracked trips. In the
 * other mode it instead fetches fresh trip details and opens seat selection, or falls back to the
 * trip list if that fetch fails.
 */
package com.hm.ticketgoose.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.TripDetailsModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.response_dto.TripDetailsResponseDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.IFragmentActivity;

public class NotificationActivity extends IFragmentActivity implements
		View.OnClickListener,Constants {

	private TextView errorMsg, trackMsg;
	/**
	 * Set from the extras in onCreate and read in onBackPressed to decide between plain back and
	 * the trip-details refresh.
	 */
	private boolean isTrackableTrip = false;
	private LinearLayout linearLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);

		findViewById(R.id.activity_notification_ibtn_back)
				.setOnClickListener(this);
		findViewById(R.id.activity_notification_tv_customer_call)
				.setOnClickListener(this);

		errorMsg = (TextView) findViewById(R.id.activity_notification_tv_error_msg);
		trackMsg = (TextView) findViewById(R.id.activity_notification_tv_tracking_msg);
		linearLayout = (LinearLayout) findViewById(R.id.activity_notification_tv_error_msg_ll);

		try {
			// A stored referral code is reported with this screen's tag; any exception here is
			// swallowed so the screen still opens.
			if(TicketGoose.getTicketGoose().getRefferCode()!=null){
				callRefferNavigation(TicketGoose.getTicketGoose().getRefferCode(), "and_bus_notification");
			}
		} catch (Exception e) {
		}

		Bundle bundle = getIntent().getExtras();
		// Only the key's presence matters, not its value.
		if (bundle.containsKey("trackabletrip")) {
			isTrackableTrip = true;
			linearLayout.setVisibility(View.GONE);
			trackMsg.setVisibility(View.VISIBLE);
		} else {
			linearLayout.setVisibility(View.VISIBLE);
			trackMsg.setVisibility(View.GONE);
			String refNumber = bundle.getString("bookingId");
			TextView tv = (TextView) findViewById(R.id.activity_notification_tv_ref_number);
			tv.setText(Html.fromHtml("Your Reference Number: <b>" + refNumber
					+ "</b>"));

			String msg = "Please wait, Our Customer support will call you in 10 minutes for assistance or call us @ 012 34 56 78 90";
			// The message is 105 characters long and the number starts at index 90, so the span
			// from 90 to 105 colours exactly "012 34 56 78 90".
			SpannableString ss1 = SpannableString.valueOf(msg);
			// Highlights the phone number at the end of the message
			ss1.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.verdun_green)), 90, 105,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			TextView callTV = (TextView) findViewById(R.id.activity_notification_tv_customer_call);
			callTV.setText(ss1);
		}

	}

	@Override
	public void onSingleClick(View view) {
		switch (view.getId()) {
		case R.id.activity_notification_ibtn_back:
			goBack();
			break;
		case R.id.activity_notification_tv_customer_call:
			Utils.showDialPad(NotificationActivity.this, "012 34 56 78 90");
			break;

		default:
			break;
		}
	}

	private void goBack() {
		onBackPressed();
	}

	/**
	 * Runs only when a connection is available; otherwise the user just gets a message and stays
	 * on this screen.
	 */
	private void callBusMapAPI() {
		if (Utils.checkConnection(getConnectivityManager())) {
			showProgressbar();
			new TripDetailsModel(
					new IAPIListener<TripDetailsResponseDTO>() {

						@Override
						public void onSuccessfulAPI(TripDetailsResponseDTO response) {
							dismissProgessbar();
							Bundle parameters = new Bundle();
							parameters.putSerializable("refreshedBusmap", response);
							// The refreshed response travels to seat selection as a serializable
							// extra under "refreshedBusmap".
							navigateToSeatSelection(parameters);
						}

						@Override
						public void onFailureAPI(CustomException exception) {
							dismissProgessbar();
							showMessage(exception.getException());
							Bundle parameters = new Bundle();
							parameters.putBoolean("refreshTrip", true);
							// On failure the error is shown and the trip list is opened with a
							// refresh flag instead.
							navigateToTripList(parameters);
						}

					}).getTripDetails();
		} else {
			showMessage("No network connection found");
		}
	}

	@Override
	public void onBackPressed() {
		// Both the toolbar back button, through goBack, and the system back key end up here.
		if(!isTrackableTrip){
			callBusMapAPI();
		}else{
			super.onBackPressed();
		}
	}
	
	private void navigateToSeatSelection(Bundle parameters) {
		Intent intent = new Intent(this, SeatSelectionActivity.class);
		intent.putExtras(parameters);
		// CLEAR_TOP removes activities above an existing seat-selection screen in the task rather
		// than stacking a new copy on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	private void navigateToTripList(Bundle parameters) {
		Intent intent = new Intent(this, TripFilterSlidingActivity.class);
		intent.putExtras(parameters);
		// SINGLE_TOP with CLEAR_TOP lets an existing trip list instance receive these extras
		// instead of being recreated.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

}
