/*
 * Shows a map on which the user picks a cab location and returns it to the calling screen.
 * onCreate creates the presenter and onResume gives it the intent extras on every resume. Map
 * creation is asynchronous: getMapAsync leads to onMapReady, which stores the map, configures it,
 * frames India, and reports onMapLoaded to the presenter. Every method that touches googleMap
 * assumes onMapReady has already run, and isGoogleMapNull lets the presenter check that. The
 * chosen location goes back as a RESULT_OK bundle from setResultToCabLocation.
 */
package com.hm.ticketgoose.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.presenter.CabMapPresenter;
import com.hm.ticketgoose.presenter.ipresenter.ICabMapPresenter;
import com.hm.ticketgoose.view.iview.CabMapView;
import com.hm.ticketgoose.view.iview.IFragmentActivity;

public class CabMapActivity extends IFragmentActivity implements
		OnMapReadyCallback, CabMapView {
	private ICabMapPresenter cabMapPresenter;
	private SupportMapFragment mapFragment;
	/**
	 * Null until onMapReady runs; the marker, listener and camera methods use it without a check.
	 */
	private GoogleMap googleMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_cabmap);
		findViewById(R.id.fragment_boardingmap_ibtn_back).setOnClickListener(
				this);
		cabMapPresenter = new CabMapPresenter(this);
		cabMapPresenter.onCreateCabMap();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, not only once, so the presenter receives the
		// same extras again each time.
		cabMapPresenter.onResumeCabMap(getIntent().getExtras());
	}

	@Override
	public void onSingleClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_boardingmap_ibtn_back:
			onBackPressed();
			break;
		}
	}

	@Override
	public void initializeSupportMapFragment() {
		FragmentManager fm = getSupportFragmentManager();

		// Getting the Map Fragment
		mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map);

		// Checking, If the fragment is empty (first time creation)
		if (mapFragment == null) {
			// Initializing the GoogleMap options
			GoogleMapOptions options = new GoogleMapOptions();
			// zOrderOnTop places the map surface above the window, so views drawn over the map
			// area will be covered by it.
			options.zOrderOnTop(true);
			options.zoomControlsEnabled(true);

			mapFragment = SupportMapFragment.newInstance(options);
			// Only reached when no fragment was found, so a map fragment restored by the fragment
			// manager is reused rather than replaced.
			fm.beginTransaction().replace(R.id.map, mapFragment).commit();
		}
	}

	@Override
	public void initializeGoogleMap() {
		// check if map is already created successfully or not
		if (googleMap == null) {
			// initializeSupportMapFragment must have run first, or mapFragment is null; once the
			// map is stored, later calls do nothing.
			mapFragment.getMapAsync(this);
		}
	}

	@Override
	public void setGoogleMapInfoAdapter(GoogleMap.InfoWindowAdapter infoWindowAdapter) {
		googleMap.setInfoWindowAdapter(infoWindowAdapter);
	}

	@Override
	public void setGoogleMapMarkerListener(GoogleMap.OnMarkerClickListener googleMapMarkerListener) {
		googleMap.setOnMarkerClickListener(googleMapMarkerListener);
	}

	@Override
	public void setGoogleMapMarkerDragListner(GoogleMap.OnMarkerDragListener markerDragListener) {
		googleMap.setOnMarkerDragListener(markerDragListener);
	}

	@Override
	public void setGoogleMapInfoListner(GoogleMap.OnInfoWindowClickListener oninfoWindowClickListener) {
		googleMap.setOnInfoWindowClickListener(oninfoWindowClickListener);
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		// Stored before anything else so the setters and isGoogleMapNull see the ready map; the
		// my-location layer is turned on only if fine location permission is already granted, and
		// no permission is requested here.
		this.googleMap = googleMap;

		// Checking if fine location permission is granted
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
			this.googleMap.setMyLocationEnabled(true);
		else
			this.googleMap.setMyLocationEnabled(false);

		this.googleMap.getUiSettings().setZoomControlsEnabled(true);
		this.googleMap.getUiSettings().setCompassEnabled(true);
		// The my-location button stays hidden even when the location layer is enabled.
		this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
		this.googleMap.getUiSettings().setZoomGesturesEnabled(true);

		// Starts on Constants.IndiaLatLng at zoom 4; zoom is false so the 17 zoom animation is
		// skipped for this first view.
		adjustCamera(
				com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(Constants.IndiaLatLng,
						4.0F),false);

		// onMapLoaded fires once the map has finished rendering, later than onMapReady, and only
		// then is the presenter told.
		this.googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {

					@Override
					public void onMapLoaded() {
						cabMapPresenter.onMapLoaded();
					}
				});
	}

	@Override
	public com.google.android.gms.maps.model.Marker addMarkerToMap(
			MarkerOptions markerOptions) {
		return googleMap.addMarker(markerOptions);
	}

	@Override
	public void clearMapMarkers() {
		// GoogleMap.clear removes every marker and every other shape or overlay added to the map.
		googleMap.clear();
	}

	/**
	 * cameraUpdate is applied first, then the fixed 17.0F zoom is animated only when zoom is true.
	 */
	@Override
	public void adjustCamera(com.google.android.gms.maps.CameraUpdate cameraUpdate,
			boolean zoom) {
		googleMap.moveCamera(cameraUpdate);
		if (zoom)
			googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomTo(17.0F));
	}

	@Override
	public void setOrigin(String origin) {
		((TextView) findViewById(R.id.fragment_boardingmap_tv_origin))
				.setText(origin);
	}

	@Override
	public void setDestination(String destination) {
		((TextView) findViewById(R.id.fragment_boardingmap_tv_destination))
				.setText(destination);
	}

	@Override
	public View getBoardingMarkerContent(String message) {
		// A new view is built for each call, with a black label on the bp_popup background.
		LinearLayout.LayoutParams rparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView infoView = new TextView(getActivity());
		infoView.setLayoutParams(rparams);
		// Padding values are raw pixels, not density-independent units.
		infoView.setPadding(5, 5, 5, 5);
		infoView.setTextColor(Color.BLACK);
		infoView.setBackgroundResource(R.drawable.bp_popup);
		infoView.setText(message);
		return infoView;
	}

	@Override
	public void setResultToCabLocation(Bundle bundle) {
		// going back to parent activity
		Intent intent = new Intent();
		intent.putExtras(bundle);
		// RESULT_OK and the bundle must be set before finishing, because the caller reads them in
		// onActivityResult when this activity closes.
		setResult(RESULT_OK, intent);
		onBackPressed();
	}

	@Override
	public boolean isGoogleMapNull() {
		return googleMap == null;
	}
}
