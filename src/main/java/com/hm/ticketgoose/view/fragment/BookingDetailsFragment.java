/*
 * Shows one booking as a tabbed pager; the arguments carry a serialized booking and a detail type,
 * which together decide which header buttons show and which pages are built. Type 3 gets only the
 * ticket page with no tab strip, while every other type also gets city info and bus halt pages.
 * Header clicks go to the host activity through OnBookingDetailsListener, to a call dialog, or
 * finish the activity, and activity results are passed to the page on screen. After the pager is
 * set up, a booking event is sent to the tracking library.
 */
package com.hm.ticketgoose.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hm.support.CallDialog;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonFragmentPagerAdapter;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.dto.response_dto.BookingDetailsResponseDTO;
import com.hm.ticketgoose.view.iview.AppViralityView;
import com.hm.ticketgoose.view.iview.IAppViralityView;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.widgets.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BookingDetailsFragment extends IFragment implements
		View.OnClickListener, Constants, IAppViralityView {

	private View rootView;
	private ImageButton ibtnMenu, ibtnBack, ibtnContact, ibtnCall, ibtnSwitchOff;
	private TextView refer;

	private BookingDetailsResponseDTO mBookingDetailsResponseDTO;
	private PagerSlidingTabStrip mTabStrip;
	private ViewPager mViewPager;
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	private List<String> mTitleList = new ArrayList<String>();

	/**
	 * Host activity, set in onAttach; the click handler relies on it being non-null.
	 */
	private OnBookingDetailsListener bookingDetailsListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the listener fails here at attach time with a message
			// naming it, rather than later on the first click.
			bookingDetailsListener = (OnBookingDetailsListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnBookingDetailsListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so layout params from the container are not applied to the
		// root view.
		rootView = inflater.inflate(R.layout.activity_booking_detail, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	private void init() {
		refer = (TextView) rootView.findViewById(R.id.appvirality_refer_btn);
		refer.setText(TicketGoose.getTicketGoose().getReferText());
		new AppViralityView(BookingDetailsFragment.this).referApp(refer);
		ibtnMenu = (ImageButton) rootView
				.findViewById(R.id.activity_booking_detail_ibtn_menu);
		ibtnMenu.setOnClickListener(this);

		ibtnBack = (ImageButton) rootView
				.findViewById(R.id.activity_booking_detail_ibtn_back);
		ibtnBack.setOnClickListener(this);

		ibtnContact = (ImageButton) rootView
				.findViewById(R.id.activity_booking_detail_ibtn_contact);
		ibtnContact.setOnClickListener(this);

		ibtnCall = (ImageButton) rootView
				.findViewById(R.id.activity_booking_detail_ibtn_call);
		ibtnCall.setOnClickListener(this);

		ibtnSwitchOff = (ImageButton) rootView
				.findViewById(R.id.activity_booking_detail_ibtn_switchoff);
		ibtnSwitchOff.setOnClickListener(this);

		mViewPager = (ViewPager) rootView
				.findViewById(R.id.activity_booking_vp_viewpager);

		mTabStrip = (PagerSlidingTabStrip) rootView
				.findViewById(R.id.activity_booking_ts_tabs);

		// setViewPagerData must run before the tracking block, because it is what reads the
		// booking from the arguments into mBookingDetailsResponseDTO.
		setViewPagerData();

		/* Update tracking */
		JSONObject values = new JSONObject();
		// Failures while filling the values are swallowed, so the payload may be sent with fewer
		// or no fields and a tracking problem does not stop init.
		try {
			values.put("BookingId", mBookingDetailsResponseDTO.getBookingId()
					.toString());
			values.put("TravleDate",mBookingDetailsResponseDTO.getTravelDate());
		} catch (Exception e) {
		}
		try {
			JSONObject payLoad = new JSONObject();
			payLoad.put("payload", values);
			in.netcore.smartechfcm.LifecycleTracker.trackNotificationClick(getActivity(),
					"Transaction", payLoad.toString());
		} catch (Exception e) {
		}
		/* Update tracking */
	}

	private void setViewPagerData() {
		Bundle args = getArguments();
		mBookingDetailsResponseDTO = (BookingDetailsResponseDTO) args
				.getSerializable("bookingDetails");
		// getInt returns 0 when the key is missing; 0, like any value outside 1 to 4, matches no
		// case, so it leaves the layout's own button visibility but still gets all three pages.
		int bookingDetailType = args.getInt("bookingDetailType");
		switch (bookingDetailType) {
		case 1:
			setContactVisibility(View.GONE);
			setCallVisibility(View.VISIBLE);
			setSwitchOffVisibility(View.GONE);
			break;
		case 2:
			setContactVisibility(View.VISIBLE);
			setCallVisibility(View.GONE);
			setSwitchOffVisibility(View.GONE);
			break;
		case 3:
			// Type 3 is the only case that touches the menu and back buttons: menu shown, back
			// hidden, and the switch-off button, which finishes the activity, shown in its place.
			setMenuVisibility(View.VISIBLE);
			setBackVisibility(View.GONE);
			setContactVisibility(View.GONE);
			setCallVisibility(View.GONE);
			setSwitchOffVisibility(View.VISIBLE);
			break;
		case 4:
			setContactVisibility(View.GONE);
			setCallVisibility(View.VISIBLE);
			setSwitchOffVisibility(View.GONE);
			break;
		}

		// Clearing first keeps the lists from collecting duplicate pages if this runs again on the
		// same instance.
		mFragmentList.clear();
		mTitleList.clear();
		addTicketFragment(args);

		if (bookingDetailType != 3) {
			String cityName = mBookingDetailsResponseDTO.getDestinationName();
			int cityId = mBookingDetailsResponseDTO.getDestinationId();
			addCityInfoFragment(cityName, cityId);
			addBusHaltFragment(mBookingDetailsResponseDTO.getScheduleId(), mBookingDetailsResponseDTO.getOriginName(), cityName);
		}

		CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(
				getChildFragmentManager(), mFragmentList, mTitleList);

		mViewPager.setAdapter(adapter);
		// With a single page there is nothing to switch between, so type 3 hides the tab strip
		// instead of binding it to the pager.
		if (bookingDetailType == 3) {
			setTabStripVisibility(View.GONE);
		} else {
			setPagerToTabStrip();
		}
	}

	private void addTicketFragment(Bundle args) {
		mFragmentList.add(TicketFragment.newInstance(args));
		mTitleList.add("Ticket");
	}

	private void addCityInfoFragment(String cityName, int cityId) {
		mFragmentList.add(CityInfoFragment.newInstance(cityName, cityId));
		mTitleList.add("City Info");
	}

	private void addBusHaltFragment(String origin, String destination,
			String travelDate) {
		mFragmentList.add(BusHaltFragment.newInstance(origin, destination,
				travelDate));
		mTitleList.add("Bus Halt");
	}

	private void setPagerToTabStrip() {
		mTabStrip.setViewPager(mViewPager);
	}

	private void setTabStripVisibility(int visibility) {
		mTabStrip.setVisibility(visibility);
	}

	private void setMenuVisibility(int visibility) {
		ibtnMenu.setVisibility(visibility);
	}

	private void setBackVisibility(int visibility) {
		ibtnBack.setVisibility(visibility);
	}

	private void setContactVisibility(int visibility) {
		ibtnContact.setVisibility(visibility);
	}

	private void setCallVisibility(int visibility) {
		ibtnCall.setVisibility(visibility);
	}

	private void setSwitchOffVisibility(int visibility) {
		ibtnSwitchOff.setVisibility(visibility);
	}

	@Override
	public void onSingleClick(View v) {
		switch (v.getId()) {
		case R.id.activity_booking_detail_ibtn_menu:
			bookingDetailsListener.onClickMenu();
			break;

		case R.id.activity_booking_detail_ibtn_back:
			bookingDetailsListener.onClickBack();
			break;

		case R.id.activity_booking_detail_ibtn_contact:
			bookingDetailsListener.onClickContact();
			break;

		case R.id.activity_booking_detail_ibtn_call:
			// The dialog reads the booking from the arguments rather than from the field.
			new CallDialog(getActivity())
					.bindDetails((BookingDetailsResponseDTO) getArguments()
							.getSerializable("bookingDetails"));
			break;

		case R.id.activity_booking_detail_ibtn_switchoff:
			// Switch-off closes the whole host activity, not just this fragment.
			getActivity().finish();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go only to the page on screen, found by asking the adapter for the item at the
		// pager's current index; other pages do not receive them.
		CommonFragmentPagerAdapter adapter = (CommonFragmentPagerAdapter) mViewPager
				.getAdapter();
		adapter.getItem(mViewPager.getCurrentItem())
				.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Interface for implementing by the container activity.
	 */
	public interface OnBookingDetailsListener {

		public void onClickContact();

		public void onClickMenu();

		public void onClickBack();

		public void onClickCancelTerms(Bundle args);

		public void onClickReturnTicket();
		public void setResultsToMyBooking(Bundle args);

	}
}
