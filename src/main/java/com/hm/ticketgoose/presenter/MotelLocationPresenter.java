/*
 * Shows one motel on its own map screen. onCreateMotelLocation reads the latitude and longitude
 * from the bundle and prepares the map fragment, then onResumeMotelLocation initializes the map,
 * adds a marker and moves the camera. onCreateMotelLocation must run first because it sets
 * mMotelLatLng.
 */
package com.hm.ticketgoose.presenter;

import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.presenter.ipresenter.IMotelLocationPresenter;
import com.hm.ticketgoose.view.iview.IMapView;

public class MotelLocationPresenter implements Constants, IMotelLocationPresenter {

	private IMapView mMapView;
	private LatLng mMotelLatLng;
	
	public MotelLocationPresenter(IMapView mMapView) {
		this.mMapView = mMapView;
	}

	@Override
	public void onCreateMotelLocation(Bundle data) {
		// Reads the keys written by MotelDetailPresenter.onClickAddress; if a key is absent,
		// Bundle.getDouble returns 0.0.
		mMotelLatLng = new LatLng(data.getDouble("motelLatitude"), data.getDouble("motelLongitude"));
		mMapView.initializeSupportMapFragment();
	}

	@Override
	public void onResumeMotelLocation() {
		mMapView.initializeGoogleMap();
		
		MarkerOptions markerOptions = new MarkerOptions().position(mMotelLatLng)
						 .icon(BitmapDescriptorFactory.fromResource(R.drawable.motel_marker));
		
		mMapView.addMarkerToMap(markerOptions);

		// Zoom level 11 centred on the motel.
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom (mMotelLatLng, 11);

		mMapView.adjustCamera(cameraUpdate, true);
	}
}
