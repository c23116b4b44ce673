/*
 * Runs a contact-us screen that pages horizontally through three office cards and shows the
 * selected office on a map. onCreateContactUs measures the screen and requests the contact list;
 * the success callback stores the results and inflates one row per office. Touch events from the
 * scroller go through onTouchHorizontalScroll. There a fling or a drag decides the direction,
 * canSwipe moves the page index, and scroll moves the view, moves the highlighted dot and replots
 * the marker. Phone-number taps in the rows are routed to onClick.
 */
package com.hm.ticketgoose.presenter;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hm.support.Logger;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.model.ContactUsModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.response_dto.ContactUsDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.IContactUsPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.ContactUsView;
import com.hm.ticketgoose.view.iview.IContactUsRowView;

public class ContactUsPresenter implements View.OnClickListener,
		IContactUsPresenter {

	/**
	 * Dot ids are found by name: this prefix plus the 1-based position, e.g. position 2 gives
	 * "activity_contact_us_img_circle2".
	 */
	private static final String CIRCLE_PREFIX = "activity_contact_us_img_circle";

	private static final int TOTAL_CONTACTS = 3;

	private static final int SWIPE_MIN_DISTANCE = 10;

	private static final int SWIPE_THRESHOLD_VELOCITY = 20;

	private static final int DIVIDER = 10;

	private static final int ZOOM = 15;

	private ContactUsView contactUsView;

	/**
	 * 1-based position of the highlighted dot; it stays within 1..TOTAL_CONTACTS and is also used
	 * to choose the office plotted on the map.
	 */
	private int count = 1;

	/**
	 * 0-based page used to compute the scroll offset, clamped to 0..TOTAL_CONTACTS-1.
	 */
	private int mActiveFeature = 0;

	/**
	 * One tenth of the screen width; rows are nine tenths wide and scroll offsets are shifted back
	 * by one tenth.
	 */
	private int dividedWidth;

	/**
	 * Scroll position recorded on touch-down, compared with the position on touch-up to find the
	 * drag direction.
	 */
	private float temp;

	private GestureDetector gestureDetector;

	/**
	 * Null until the contact request succeeds; plotPointsOnMap returns early while it is null.
	 */
	private ContactUsDTO[] contactUsDTOs;

	public ContactUsPresenter(ContactUsView contactUsView) {
		this.contactUsView = contactUsView;
	}

	/**
	 * This function will be called when the activity is created and performs
	 * the initial setup.
	 * 
	 * @param savedInstanceState
	 */

	@Override
	public void onCreateContactUs(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// The key's presence alone is checked; its value is ignored.
			if (savedInstanceState.containsKey("fromMenu")) {
				contactUsView.showMenu();
			}
		}
		contactUsView.initializeSupportMapFragment();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		contactUsView.getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		// For a 1080-pixel-wide screen this gives 108.
		dividedWidth = displayMetrics.widthPixels / DIVIDER;
		// A failed request is ignored, so the list stays empty and the DTO array stays null.
		new ContactUsModel(new IAPIListener<ContactUsDTO[]>() {

			@Override
			public void onSuccessfulAPI(ContactUsDTO[] contactUsDTOs) {
				ContactUsPresenter.this.contactUsDTOs = contactUsDTOs;
				populateContactListToView();
			}

			@Override
			public void onFailureAPI(CustomException customException) {

			}

		}).searchContactList();
		gestureDetector = new GestureDetector(contactUsView.getActivity(),
				new MyGestureDetector());
	}

	/**
	 * The map will be initialized when the activity will resume.
	 */

	@Override
	public void onResumeContactUs() {
		contactUsView.initializeGoogleMap();
		contactUsView.hideTemporaryMap();
	}

	/**
	 * This function will plot the points on map
	 * 
	 * @param index
	 */

	@Override
	public void plotPointsOnMap(int index) {
		if (contactUsDTOs == null) {
			return;
		}
		ContactUsDTO contactUsDTO = contactUsDTOs[index];
		// Old markers are cleared, so only the selected office is marked.
		contactUsView.clearMapMarkers();
		LatLng position = new LatLng(contactUsDTO.getLatitude(),
				contactUsDTO.getLongitude());
		MarkerOptions markerOptions = new MarkerOptions().position(position)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.track_mybook));
		contactUsView.addMarkerToMap(markerOptions);
		// Centers the camera on the office at zoom level ZOOM (15).
		CameraPosition cameraPosition = new CameraPosition.Builder().target(position)
				.zoom(ZOOM).build();
		contactUsView.adjustCamera(
				CameraUpdateFactory
						.newCameraPosition(cameraPosition), true);
	}

	@Override
	public boolean onTouchHorizontalScroll(MotionEvent event, int scrollX,
			int measuredWidth) {
		// A recognised fling is handled first; otherwise the raw events work out a drag direction.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		} else {
			// Action values 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP.
			if (event.getAction() == 0) {
				temp = scrollX;
			} else if (event.getAction() == 1) {
				// A positive difference means the content was dragged forward, moving to the next
				// card.
				return canSwipe(scrollX - temp, 0);
			}
		}
		return false;
	}

	/**
	 * This function will populate all the contact list
	 */

	private void populateContactListToView() {
		LayoutInflater inflater = contactUsView.getActivity()
				.getLayoutInflater();
		IContactUsRowView iContactUsRowView;
		ContactUsDTO contactUsDTO;
		// Assumes the response holds at least TOTAL_CONTACTS entries; extra entries are not shown.
		for (int i = 0; i < TOTAL_CONTACTS; i++) {
			contactUsDTO = contactUsDTOs[i];
			iContactUsRowView = (IContactUsRowView) inflater.inflate(
					R.layout.inflater_contact_row,
					contactUsView.getHorizontalScroll(), false);
			iContactUsRowView.setCity(contactUsDTO.getCityName());
			iContactUsRowView.setAddress(contactUsDTO.getAddress());
			iContactUsRowView.setMobile(contactUsDTO.getMobileNumber());
			iContactUsRowView.setMobileClickListener(this);
			iContactUsRowView.setSupportClickListener(this);
			// Each row is nine tenths of the screen wide, e.g. 108 * 9 = 972 pixels on a
			// 1080-pixel screen.
			iContactUsRowView.setAlignment(dividedWidth * (DIVIDER - 1),
					R.dimen.dp_5);
			contactUsView.addContact((View) iContactUsRowView);
		}
	}

	/**
	 * Direction is judged against type (0 by both callers): positive goes forward, negative goes
	 * back, and exactly zero does nothing and returns false.
	 */
	private boolean canSwipe(final float x, int type) {
		if (x > type) {
			// All code for right to left scroll goes here
			mActiveFeature = (mActiveFeature < (TOTAL_CONTACTS - 1)) ? mActiveFeature + 1
					: TOTAL_CONTACTS - 1;
			scroll(contactUsView.getHorizontalScrollWidth(), true);
			return true;
		} else if (x < type) {
			// All code for left to right scroll goes here
			mActiveFeature = (mActiveFeature > 0) ? mActiveFeature - 1 : 0;
			scroll(contactUsView.getHorizontalScrollWidth(), false);
			return true;
		}
		return false;
	}

	/**
	 * This function will be responsible for smooth scrolling trigger
	 * 
	 * @param measuredWidth
	 * @param type
	 */

	private void scroll(int measuredWidth, boolean type) {
		Activity activity = contactUsView.getActivity();
		Resources res = activity.getResources();
		// E.g. page 2, width 972, dividedWidth 108 gives 2 * 972 - 108 = 1836.
		int x = mActiveFeature * (measuredWidth) - (dividedWidth);
		Logger.logInfo("Movement X", x + " " + measuredWidth + " "
				+ mActiveFeature);
		contactUsView.smoothScrollTo(x, 0);
		// The dot only moves when it can: not back from the first or forward from the last. The
		// old dot is deselected before count changes and the new one is selected afterwards.
		if (!(!type && count == 1) && !(type && count == TOTAL_CONTACTS)) {
			int identifier = res.getIdentifier(CIRCLE_PREFIX + count, "id",
					activity.getPackageName());
			contactUsView.changeCircleBackground(identifier,
					R.drawable.contact_us_dot_unsel);
			if (type) {
				count++;
			} else {
				count--;
			}
			identifier = res.getIdentifier(CIRCLE_PREFIX + count, "id",
					activity.getPackageName());
			contactUsView.changeCircleBackground(identifier,
					R.drawable.contact_us_dot_sel);
		}
		// The map follows the dot position, and is plotted only once the map is ready.
		int index = count - 1;
		if (TOTAL_CONTACTS > index && contactUsView.isGoogleMapReady()) {
			plotPointsOnMap(index);
		}
	}

	@Override
	public void onClick(View view) {
		// The clicked view must be a TextView whose text is the phone number.
		String phoneNumber = ((TextView) view).getText().toString();
		Utils.identifyPhoneNumber(view.getContext(), phoneNumber);
	}

	/**
	 * Turns a horizontal fling into a page change through canSwipe.
	 */
	private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			if (e1 == null || e2 == null) {
				return false;
			}
			// The fling must be fast (over 20) and long enough (over 10 pixels) horizontally. E.g.
			// e1 x 500 and e2 x 300 give 200, which moves forward.
			if (Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY
					&& Math.abs(e1.getX() - e2.getX()) > SWIPE_MIN_DISTANCE) {
				return canSwipe(e1.getX() - e2.getX(), 0);
			}
			return false;
		}
	}
}
