package com.hm.ticketgoose.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.presenter.BookingDetailPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IBookingDetailPresenter;
import com.hm.ticketgoose.view.activity.BusTrackingActivity;
import com.hm.ticketgoose.view.activity.CabWebViewActivity;
import com.hm.ticketgoose.view.activity.NotificationActivity;
import com.hm.ticketgoose.view.activity.WakeupCallActivity;
import com.hm.ticketgoose.view.iview.BookingDetailsView;
import com.hm.ticketgoose.view.iview.IFragment;

/**
 * The "Ticket" page of the booking pager: the booked ticket, its passengers and fares, and the
 * actions BookingDetailPresenter offers on it. The arguments are those of BookingDetailsFragment
 * ("bookingDetails", "bookingDetailType"), and the host activity must implement
 * BookingDetailsFragment.OnBookingDetailsListener.
 */
public class TicketFragment extends IFragment implements BookingDetailsView {

	/** Request codes chosen by the presenter: 50 fills the share dialog, 100 the SMS dialog. */
	private static final int SHARE_CONTACT_REQUEST_CODE = 50;
	private static final int SMS_CONTACT_REQUEST_CODE = 100;
	private static final int EMAIL_REQUEST_CODE = 101;
	private static final int CONTACTS_PERMISSION_REQUEST_CODE = 102;

	private View rootView;
	private ScrollView svTicket;
	private LinearLayout llPassengers;
	private TextView tvTotalSeats, tvTimeLeft;
	private BookingDetailsFragment.OnBookingDetailsListener bookingDetailsListener;
	private IBookingDetailPresenter bookingDetailPresenter;

	public static TicketFragment newInstance(Bundle args) {
		TicketFragment fragment = new TicketFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			bookingDetailsListener = (BookingDetailsFragment.OnBookingDetailsListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnBookingDetailsListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_ticket, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		svTicket = (ScrollView) rootView.findViewById(R.id.fragment_ticket_sv);
		llPassengers = (LinearLayout) rootView.findViewById(R.id.fragment_ticket_ll_passengers);
		tvTotalSeats = (TextView) rootView.findViewById(R.id.fragment_ticket_tv_total_seats);
		tvTimeLeft = (TextView) rootView.findViewById(R.id.fragment_ticket_tv_time_left);
		int[] buttons = { R.id.fragment_ticket_tv_total_seats, R.id.fragment_ticket_btn_map_track,
				R.id.fragment_ticket_btn_give_rating, R.id.fragment_ticket_btn_cancel,
				R.id.fragment_ticket_btn_cancel_policy, R.id.fragment_ticket_btn_book_cab,
				R.id.fragment_ticket_btn_cancel_cab, R.id.fragment_ticket_btn_add_favourite,
				R.id.fragment_ticket_btn_return_ticket, R.id.fragment_ticket_btn_call,
				R.id.fragment_ticket_btn_cancel_booking, R.id.fragment_ticket_btn_sms_email,
				R.id.fragment_ticket_btn_share, R.id.fragment_ticket_btn_footer_track,
				R.id.fragment_ticket_btn_wakeup };
		for (int id : buttons) {
			rootView.findViewById(id).setOnClickListener(this);
		}
		// The views must be found before this, since it fills them at once.
		bookingDetailPresenter = new BookingDetailPresenter(this);
		bookingDetailPresenter.onCreateBookDetail(getArguments());
	}

	@Override
	public void onResume() {
		super.onResume();
		bookingDetailPresenter.onResume();
	}

	@Override
	public void onSingleClick(View view) {
		switch (view.getId()) {
		case R.id.fragment_ticket_tv_total_seats:
			bookingDetailPresenter.onClickTotalSeats();
			break;
		case R.id.fragment_ticket_btn_map_track:
		case R.id.fragment_ticket_btn_footer_track:
			bookingDetailPresenter.onClickMapTrack();
			break;
		case R.id.fragment_ticket_btn_give_rating:
			bookingDetailPresenter.onClickGiveRatings();
			break;
		case R.id.fragment_ticket_btn_cancel:
			bookingDetailPresenter.onClickCancel();
			break;
		case R.id.fragment_ticket_btn_cancel_policy:
			bookingDetailPresenter.onClickCancelPolicy();
			break;
		case R.id.fragment_ticket_btn_book_cab:
			bookingDetailPresenter.onClickBookCab();
			break;
		case R.id.fragment_ticket_btn_cancel_cab:
			bookingDetailPresenter.onClickCancelCab();
			break;
		case R.id.fragment_ticket_btn_add_favourite:
			bookingDetailPresenter.onClickAddFavourite();
			break;
		case R.id.fragment_ticket_btn_return_ticket:
			bookingDetailPresenter.onClickRetunTicket();
			break;
		case R.id.fragment_ticket_btn_call:
			bookingDetailPresenter.onClickCall();
			break;
		case R.id.fragment_ticket_btn_cancel_booking:
			bookingDetailPresenter.onClickCancelBooking();
			break;
		case R.id.fragment_ticket_btn_sms_email:
			// Contact suggestions in the dialog read the address book.
			bookingDetailPresenter.SDKPermissions();
			bookingDetailPresenter.onClickSmsEmail();
			break;
		case R.id.fragment_ticket_btn_share:
			bookingDetailPresenter.onClickShareTicket();
			break;
		case R.id.fragment_ticket_btn_wakeup:
			bookingDetailPresenter.onClickWakeup();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
			if (requestCode == SHARE_CONTACT_REQUEST_CODE) {
				bookingDetailPresenter.setPhoneText(getMobileNumber(readPicked(data,
						ContactsContract.CommonDataKinds.Phone.NUMBER)));
			} else if (requestCode == SMS_CONTACT_REQUEST_CODE) {
				bookingDetailPresenter.setSmsText(getMobileNumber(readPicked(data,
						ContactsContract.CommonDataKinds.Phone.NUMBER)));
			} else if (requestCode == EMAIL_REQUEST_CODE) {
				bookingDetailPresenter.setSmsText(readPicked(data,
						ContactsContract.CommonDataKinds.Email.ADDRESS));
			}
		}
		bookingDetailPresenter.onGetResults(requestCode, resultCode, data);
	}

	/**
	 * The column of the contact row the picker returned, or "" when it cannot be read.
	 */
	private String readPicked(Intent data, String column) {
		String value = "";
		Cursor cursor = getActivity().getContentResolver().query(data.getData(),
				new String[] { column }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst() && cursor.getString(0) != null) {
				value = cursor.getString(0);
			}
			cursor.close();
		}
		return value;
	}

	/**
	 * Digits only, and the last ten of them, so "+91 98765 43210" gives "9876543210".
	 */
	private String getMobileNumber(String number) {
		String digits = number.replaceAll("[^0-9]", "");
		return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
	}

	private TextView text(int id) {
		return (TextView) rootView.findViewById(id);
	}

	private void visibility(int id, boolean show) {
		rootView.findViewById(id).setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setMapTrackEnabled(boolean enabled) {
		rootView.findViewById(R.id.fragment_ticket_btn_map_track).setEnabled(enabled);
	}

	@Override
	public void setTotalFare(String value) {
		text(R.id.fragment_ticket_tv_total_fare).setText("Total fare: Rs. " + value);
	}

	@Override
	public void setPartialNote(String text) {
		text(R.id.fragment_ticket_tv_partial_note).setText(text);
	}

	@Override
	public void setSelectedSeatCount(String value) {
		text(R.id.fragment_ticket_tv_selected_seat_count).setText("Seats selected: " + value);
	}

	@Override
	public void setTotalSeats(String value) {
		tvTotalSeats.setText(value);
	}

	@Override
	public void setSelectedSeatsFare(String value) {
		text(R.id.fragment_ticket_tv_selected_fare).setText("Fare: Rs. " + value);
	}

	@Override
	public void setSelectedSeatsDiscount(String value) {
		text(R.id.fragment_ticket_tv_selected_discount).setText("Discount: Rs. " + value);
	}

	@Override
	public void setSelectedSeatsRefund(String value) {
		text(R.id.fragment_ticket_tv_selected_refund).setText("Refund: Rs. " + value);
	}

	@Override
	public void setSelectedTotalSeats(boolean show) {
		tvTotalSeats.setSelected(show);
	}

	@Override
	public void setBoardingPoint(String text) {
		text(R.id.fragment_ticket_tv_boarding_point).setText("Boarding point: " + text);
	}

	@Override
	public void setDroppingPoint(String text) {
		text(R.id.fragment_ticket_tv_dropping_point).setText("Dropping point: " + text);
	}

	@Override
	public void setDepartureTime(String time) {
		text(R.id.fragment_ticket_tv_departure_time).setText("Departure: " + time);
	}

	@Override
	public void setDropTime(String time) {
		text(R.id.fragment_ticket_tv_drop_time).setText("Arrival: " + time);
	}

	@Override
	public void setBusType(String text) {
		text(R.id.fragment_ticket_tv_bus_type).setText(text);
	}

	@Override
	public void setTravelsName(String text) {
		text(R.id.fragment_ticket_tv_travels).setText(text);
	}

	@Override
	public void setFooterVisibility(boolean visibility) {
		visibility(R.id.fragment_ticket_ll_footer, visibility);
	}

	@Override
	public void setOrigin(String text) {
		text(R.id.fragment_ticket_tv_origin).setText("From: " + text);
	}

	@Override
	public void setDestination(String text) {
		text(R.id.fragment_ticket_tv_destination).setText("To: " + text);
	}

	@Override
	public void setTravelDate(String text) {
		text(R.id.fragment_ticket_tv_travel_date).setText(text);
	}

	@Override
	public void setCancellationCharge(String text) {
		text(R.id.fragment_ticket_tv_cancel_charge).setText("Cancellation charge: Rs. " + text);
	}

	@Override
	public void setOperatorPnr(String text) {
		text(R.id.fragment_ticket_tv_operator_pnr).setText("Operator PNR: " + text);
	}

	@Override
	public void hidePassengerList() {
		llPassengers.setVisibility(View.GONE);
	}

	@Override
	public void showPassengerList() {
		llPassengers.setVisibility(View.VISIBLE);
	}

	@Override
	public void clearPassengerList() {
		llPassengers.removeAllViews();
	}

	@Override
	public void addViewToTable(View row) {
		llPassengers.addView(row);
	}

	@Override
	public void setTicketPnr(String text) {
		text(R.id.fragment_ticket_tv_ticket_pnr).setText("PNR: " + text);
	}

	@Override
	public void alignTimeLeft() {
		// With no map shown, the time left stands alone, centred.
		((LinearLayout) rootView.findViewById(R.id.fragment_ticket_ll_time_left))
				.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	@Override
	public void alignBoarding() {
		// Boarding time has passed: only the boarding details remain.
		visibility(R.id.fragment_ticket_ll_time_left, false);
	}

	@Override
	public void showCancelDetail() {
		visibility(R.id.fragment_ticket_ll_cancel_detail, true);
	}

	@Override
	public void hideCancelDetail() {
		visibility(R.id.fragment_ticket_ll_cancel_detail, false);
	}

	@Override
	public void showBookingSuccess() {
		visibility(R.id.fragment_ticket_tv_booking_success, true);
	}

	@Override
	public void setName(String text) {
		text(R.id.fragment_ticket_tv_name).setText(text);
	}

	@Override
	public void setMobileNumber(String text) {
		text(R.id.fragment_ticket_tv_mobile).setText(text);
	}

	@Override
	public void setEmail(String text) {
		text(R.id.fragment_ticket_tv_email).setText(text);
	}

	@Override
	public void setTnclTaxVisible() {
		visibility(R.id.fragment_ticket_tv_tncl_tax, true);
	}

	@Override
	public void navigateToNotification(Bundle data, int requestCode) {
		Intent intent = new Intent(getActivity(), NotificationActivity.class);
		intent.putExtras(data);
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void navigateToWakeup(Bundle data, int requestCode) {
		Intent intent = new Intent(getActivity(), WakeupCallActivity.class);
		intent.putExtras(data);
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void navigateToBookTickets() {
		bookingDetailsListener.onClickReturnTicket();
	}

	@Override
	public void navigateToBusTracking(Bundle data, int requestCode) {
		Intent intent = new Intent(getActivity(), BusTrackingActivity.class);
		intent.putExtras(data);
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void navigateToCanellationTerms(Bundle data) {
		bookingDetailsListener.onClickCancelTerms(data);
	}

	@Override
	public void setResultToMyBooking(Bundle data) {
		bookingDetailsListener.setResultsToMyBooking(data);
	}

	@Override
	public void showAlert(String text) {
		new AlertDialog.Builder(getActivity()).setMessage(text)
				.setPositiveButton("OK", null).show();
	}

	@Override
	public void setFooterMapTrackVisibility(boolean show) {
		visibility(R.id.fragment_ticket_btn_footer_track, show);
	}

	@Override
	public void setFooterMApTrackEnabled(boolean enabled) {
		rootView.findViewById(R.id.fragment_ticket_btn_footer_track).setEnabled(enabled);
	}

	@Override
	public void setShareEnabled(boolean enabled) {
		rootView.findViewById(R.id.fragment_ticket_btn_share).setEnabled(enabled);
	}

	@Override
	public void setTimeLeftSpan(String text) {
		tvTimeLeft.setText(text);
	}

	@Override
	public void setTimeLeftLabel(String text) {
		text(R.id.fragment_ticket_tv_time_left_label).setText(text);
	}

	@Override
	public void showTimeLeft() {
		visibility(R.id.fragment_ticket_ll_time_left, true);
	}

	@Override
	public void updateTimeLeft(String time) {
		tvTimeLeft.setText(time);
	}

	private void updateIcon(int id, String drawableName) {
		ImageView icon = (ImageView) rootView.findViewById(id);
		icon.setImageResource(getResourceIdFromString(drawableName));
		icon.setVisibility(View.VISIBLE);
	}

	@Override
	public void updateStaffBg(String drawableName) {
		updateIcon(R.id.fragment_ticket_img_staff, drawableName);
	}

	@Override
	public void updateBusBg(String drawableName) {
		updateIcon(R.id.fragment_ticket_img_bus, drawableName);
	}

	@Override
	public void updatePunctualBg(String drawableName) {
		updateIcon(R.id.fragment_ticket_img_punctual, drawableName);
	}

	@Override
	public void scrollDown() {
		svTicket.post(new Runnable() {
			@Override
			public void run() {
				svTicket.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	@Override
	public void setDiscountCode(String text) {
		text(R.id.fragment_ticket_tv_discount_code).setText("Discount code: " + text);
	}

	@Override
	public void showCancelCalculation() {
		visibility(R.id.fragment_ticket_ll_cancel_calc, true);
	}

	@Override
	public void hideCancelCalculation() {
		visibility(R.id.fragment_ticket_ll_cancel_calc, false);
	}

	@Override
	public void hideDiscountCode() {
		visibility(R.id.fragment_ticket_tv_discount_code, false);
	}

	@Override
	public void setDiscountAmount(String text) {
		text(R.id.fragment_ticket_tv_discount_amount).setText("Discount: Rs. " + text);
	}

	@Override
	public void setGiveRatingVisibility(int visibility) {
		rootView.findViewById(R.id.fragment_ticket_ll_rating).setVisibility(visibility);
	}

	@Override
	public void hideGiveRatings() {
		visibility(R.id.fragment_ticket_btn_give_rating, false);
	}

	@Override
	public void scrollToTotalSeats() {
		svTicket.post(new Runnable() {
			@Override
			public void run() {
				svTicket.smoothScrollTo(0, tvTotalSeats.getTop());
			}
		});
	}

	@Override
	public void updateRating(float value, Drawable starDrawable) {
		RatingBar rating = (RatingBar) rootView.findViewById(R.id.fragment_ticket_rb_rating);
		if (starDrawable != null) {
			rating.setProgressDrawable(starDrawable);
		}
		rating.setRating(value);
		rating.setVisibility(View.VISIBLE);
	}

	@Override
	public void pickEmail() {
		startActivityForResult(new Intent(Intent.ACTION_PICK,
				ContactsContract.CommonDataKinds.Email.CONTENT_URI), EMAIL_REQUEST_CODE);
	}

	@Override
	public void pickContact(int requestCode) {
		startActivityForResult(new Intent(Intent.ACTION_PICK,
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI), requestCode);
	}

	/**
	 * True when contacts may already be read; otherwise asks for them and returns false.
	 */
	@Override
	public boolean askRuntimePermission() {
		if (ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		requestPermissions(new String[] { Manifest.permission.READ_CONTACTS },
				CONTACTS_PERMISSION_REQUEST_CODE);
		return false;
	}

	@Override
	public void setAddFavouriteVisibility(int visibility) {
		rootView.findViewById(R.id.fragment_ticket_btn_add_favourite).setVisibility(visibility);
	}

	@Override
	public void setAddFavouriteEnabled(boolean enabled) {
		rootView.findViewById(R.id.fragment_ticket_btn_add_favourite).setEnabled(enabled);
	}

	@Override
	public int getResourceIdFromString(String name) {
		return getResources().getIdentifier(name, "drawable", getActivity().getPackageName());
	}

	@Override
	public void showCabBook(boolean show) {
		visibility(R.id.fragment_ticket_ll_cab, true);
		visibility(R.id.fragment_ticket_btn_book_cab, show);
	}

	@Override
	public void navigateToCabWebViewActivity(Bundle data) {
		Intent intent = new Intent(getActivity(), CabWebViewActivity.class);
		intent.putExtras(data);
		startActivity(intent);
	}

	@Override
	public void showCabCancel(boolean show) {
		visibility(R.id.fragment_ticket_ll_cab, true);
		visibility(R.id.fragment_ticket_btn_cancel_cab, show);
	}

	@Override
	public void showCabBookCancel(boolean show) {
		visibility(R.id.fragment_ticket_ll_cab, show);
		visibility(R.id.fragment_ticket_btn_book_cab, show);
		visibility(R.id.fragment_ticket_btn_cancel_cab, show);
	}

	@Override
	public void hideCabBookCancel() {
		visibility(R.id.fragment_ticket_ll_cab, false);
	}

	@Override
	public void hideMap() {
		visibility(R.id.fragment_ticket_ll_map, false);
	}

	@Override
	public void showMap() {
		visibility(R.id.fragment_ticket_ll_map, true);
	}
}
