/*
 * Drives a map screen that shows one draggable marker. onCreateCabMap fills the origin and
 * destination labels from the stations held by the TicketGoose singleton, records the screen size
 * and asks the view to set up its map fragment. onResumeCabMap then creates the map, wires the
 * marker, info-window and drag listeners and places the marker, but only while the view still
 * reports no map. onMapLoaded centres the camera at zoom 17 on the same fixed point where the
 * marker starts.
 */
package com.hm.ticketgoose.presenter;

import android.os.Bundle;
import android.util.DisplayMetrics;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hm.support.Logger;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.presenter.ipresenter.ICabMapPresenter;
import com.hm.ticketgoose.view.iview.CabMapView;

public class CabMapPresenter implements ICabMapPresenter {

	private CabMapView cabMapView;
	private LatLng singleBoardingPoint;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Collects the position of each marker added by populateMarkerToMap, one point per call.
	 */
	private LatLngBounds.Builder latlngBuilder = new LatLngBounds.Builder();
	String FORMAT_HH_MM="HH:mm";

	public CabMapPresenter(CabMapView cabmapView) {

		this.cabMapView = cabmapView;

	}

	@Override
	public void onCreateCabMap() {
		TicketGoose ticketGoose=TicketGoose.getTicketGoose();
		cabMapView.setOrigin(ticketGoose.getFromStation().getsName());
		cabMapView.setDestination(ticketGoose.getToStation().getsName());
		
		DisplayMetrics metrics = new DisplayMetrics();
		cabMapView.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		cabMapView.initializeSupportMapFragment();

	}
	
	@Override
	public void onResumeCabMap(Bundle bundle) {
		
		// This check makes setup run only while no map exists, so later resumes with a map in
		// place add no second set of listeners or markers.
		if (cabMapView.isGoogleMapNull()) {
			cabMapView.initializeGoogleMap();

			cabMapView.setGoogleMapMarkerListener(new GoogleMap.OnMarkerClickListener() {

				@Override
				public boolean onMarkerClick(Marker marker) {
					Logger.logInfo("markerdrag", "onMarkerClick");
					// Returning true marks the tap as consumed, so the map's default marker-tap
					// behaviour of moving the camera and opening the info window does not run.
					return true;
				}
			});
			cabMapView.setGoogleMapInfoListner(new GoogleMap.OnInfoWindowClickListener() {

				@Override
				public void onInfoWindowClick(Marker marker) {

					Bundle bundle = new Bundle();
					// The string from marker.getTitle() must parse as an int. Any other value throws
					// NumberFormatException before a result is set.
					bundle.putInt("boardingPointPosition", Integer.parseInt(marker.getTitle()));
					cabMapView.setResultToCabLocation(bundle);
				}
			});

			populateMarkerToMap();

			cabMapView.setGoogleMapMarkerDragListner(new GoogleMap.OnMarkerDragListener() {

				@Override
				public void onMarkerDragStart(Marker marker) {
					Logger.logInfo("markerdrag", "onMarkerDragStart");
				}

				@Override
				public void onMarkerDragEnd(Marker marker) {
					Logger.logInfo("markerdrag", "onMarkerDragEnd");

					// Once a drag ends, the camera is centred at zoom 17 on the point where the
					// marker was dropped.
					cabMapView.adjustCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 17), true);

				}

				@Override
				public void onMarkerDrag(Marker marker) {
					Logger.logInfo("markerdrag", "onMarkerDrag");

				}
			});
		}
	}
	
	@Override
	public void onMapLoaded() {
		
		cabMapView.adjustCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.0694,80.1974), 17), true);

	}

	private void populateMarkerToMap(){
		
		LatLng location=new LatLng(13.0694,80.1974);
		// Being draggable is what lets the drag listener fire, and the title set here is the text
		// that the info-window handler parses as a number.
		MarkerOptions markerOptions = new MarkerOptions().position(location).title("Marker")
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.user)).draggable(true);
		
		cabMapView.addMarkerToMap(markerOptions);
		latlngBuilder.include(location);
		
	}
	
}
