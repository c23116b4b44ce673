/*
 * Shows contact entries as views in a horizontal scroller with three indicator circles, plus a
 * map, and leaves each decision to a presenter. onActivityCreated finds the views and creates the
 * presenter. The ContactUsView methods here let the presenter add contact views, set up the map,
 * scroll the row and recolor the circles. Once the map arrives in onMapReady it is stored and the
 * presenter is asked to plot points; until then the guarded map methods do nothing. Back and menu
 * taps go to the host activity through OnContactUsListener.
 */
package com.hm.ticketgoose.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.presenter.ContactUsPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IContactUsPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.ContactUsView;
import com.hm.ticketgoose.view.iview.IFragment;

public class ContactUsFragment extends IFragment implements OnClickListener,
		OnMapReadyCallback, ContactUsView {
	// UI
	private View rootView;
	/**
	 * Null until onMapReady; the map methods below test it before use.
	 */
	private GoogleMap googleMap;
	private SupportMapFragment mapFragment;
	private HorizontalScrollView hvContactsList;
	private LinearLayout llContactListParent;
	private ImageView imgCircle1, imgCircle2, imgCircle3;
	private View vTempMap;
	private IContactUsPresenter contactUsPresenter;

	private OnContactUsListener contactUsListener;

	/**
	 * The host activity must implement this interface, and onAttach enforces it.
	 */
	public interface OnContactUsListener {
		void onClickBack();

		void onClickMenu();

		void onClickKonotor();
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		try {
			contactUsListener = (OnContactUsListener) activity;
		} catch (ClassCastException e) {
			// Rethrows with the activity named, so a host without the interface fails as soon as
			// it attaches.
			throw new ClassCastException(activity.toString()
					+ " must implement OnContactUsListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_contact_us, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	private void init() {
		rootView.findViewById(R.id.activity_contact_us_ibtn_menu)
				.setOnClickListener(this);
		rootView.findViewById(R.id.activity_contact_us_ibtn_back)
				.setOnClickListener(this);
		hvContactsList = (HorizontalScrollView) rootView
				.findViewById(R.id.activity_contact_us_hv);
		hvContactsList.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Each touch is sent with the current scroll offsets, and a true result from the
				// presenter consumes the event so the scroller does not handle it itself.
				return contactUsPresenter.onTouchHorizontalScroll(event,
						hvContactsList.getScrollX(),
						hvContactsList.getScrollY());
			}

		});

		llContactListParent = (LinearLayout) rootView
				.findViewById(R.id.activity_contact_us_ll_list_parent);
		imgCircle1 = (ImageView) rootView
				.findViewById(R.id.activity_contact_us_img_circle1);
		imgCircle2 = (ImageView) rootView
				.findViewById(R.id.activity_contact_us_img_circle2);
		imgCircle3 = (ImageView) rootView
				.findViewById(R.id.activity_contact_us_img_circle3);
		// This view stays visible until hideTemporaryMap sets it to gone.
		vTempMap = rootView.findViewById(R.id.activity_contact_us_v_temp);

		// The presenter is created after all views are found, since it may call back into them at
		// once.
		contactUsPresenter = new ContactUsPresenter(this);
		contactUsPresenter.onCreateContactUs(getArguments());
	}

	@Override
	public void onSingleClick(View v) {
		switch (v.getId()) {
		case R.id.activity_contact_us_ibtn_back:
			contactUsListener.onClickBack();
			break;
		case R.id.activity_contact_us_ibtn_menu:
			contactUsListener.onClickMenu();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume runs after onActivityCreated, so the presenter exists here.
		contactUsPresenter.onResumeContactUs();
	}

	@Override
	public void initializeSupportMapFragment() {
		FragmentManager fm = getChildFragmentManager();
		// An existing map fragment found by id is reused, and a new one is built only when none
		// exists. Either way the map is requested here.
		mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map);
		if (mapFragment == null) {
			GoogleMapOptions options = new GoogleMapOptions();
			// zOrderOnTop puts the map's surface on top of this window, and zoom controls are
			// shown.
			options.zOrderOnTop(true).zoomControlsEnabled(true);
			mapFragment = SupportMapFragment.newInstance(options);
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			fragmentTransaction.replace(R.id.map, mapFragment).commit();
		}
		// The map is requested only while none is held and Play services check out; otherwise
		// googleMap stays null and the guarded methods do nothing.
		if (googleMap == null) {
			if (Utils.checkPlayServices(getActivity())) {
				mapFragment.getMapAsync(this);
			}
		}
	}

	@Override
	public Marker addMarkerToMap(
			MarkerOptions markerOptions) {
		// This method has no null check, unlike the other map methods, so callers must see
		// isGoogleMapReady return true first.
		return googleMap.addMarker(markerOptions);
	}

	@Override
	public void clearMapMarkers() {
		if (googleMap != null)
			googleMap.clear();
	}

	@Override
	public void adjustCamera(CameraUpdate update, boolean isAnimate) {
		if (googleMap != null) {
			// Animating moves the camera smoothly; otherwise it jumps at once.
			if (isAnimate) {
				googleMap.animateCamera(update);
			} else {
				googleMap.moveCamera(update);
			}
		}

	}

	@Override
	public void hideTemporaryMap() {
		vTempMap.setVisibility(View.GONE);
	}

	@Override
	public void addContact(View view) {
		llContactListParent.addView(view);
	}

	@Override
	public int getHorizontalScrollX() {
		return hvContactsList.getScrollX();
	}

	@Override
	public int getHorizontalScrollY() {
		return hvContactsList.getScrollY();
	}

	@Override
	public int getHorizontalScrollWidth() {
		// The measured width is meaningful only after the scroller has been laid out.
		return hvContactsList.getMeasuredWidth();
	}

	@Override
	public void smoothScrollTo(int x, int y) {
		hvContactsList.smoothScrollTo(x, y);
	}

	@Override
	public void changeCircleBackground(int id, int resId) {
		// Ids other than the three circles are ignored.
		switch (id) {
		case R.id.activity_contact_us_img_circle1:
			imgCircle1.setBackgroundResource(resId);
			break;
		case R.id.activity_contact_us_img_circle2:
			imgCircle2.setBackgroundResource(resId);
			break;
		case R.id.activity_contact_us_img_circle3:
			imgCircle3.setBackgroundResource(resId);
			break;
		}

	}

	@Override
	public void showMenu() {
		// The reverse of the back state: menu is shown and back is removed from the layout.
		rootView.findViewById(R.id.activity_contact_us_ibtn_menu).setVisibility(
				View.VISIBLE);
		rootView.findViewById(R.id.activity_contact_us_ibtn_back).setVisibility(
				View.GONE);
	}

	@Override
	public ViewGroup getHorizontalScroll() {
		// Returns the inner row that holds the contacts, not the scroller itself.
		return llContactListParent;
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.googleMap = googleMap;

		// The my-location layer needs the fine location permission, so it is turned on only when
		// that is already granted, and no request is made here.
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			this.googleMap.setMyLocationEnabled(true);
		} else {
			this.googleMap.setMyLocationEnabled(false);
		}

		// turn on the map's UI settings
		this.googleMap.getUiSettings().setZoomControlsEnabled(true);
		this.googleMap.getUiSettings().setCompassEnabled(true);
		this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
		this.googleMap.getUiSettings().setZoomGesturesEnabled(true);
		// With the map now held, the presenter is asked to plot points, starting with index 0.
		contactUsPresenter.plotPointsOnMap(0);

	}

	@Override
	public boolean isGoogleMapReady() {
		if (googleMap != null)
			return true;
		else
			return false;
	}

	@Override
	public void initializeGoogleMap() {
	}

}
