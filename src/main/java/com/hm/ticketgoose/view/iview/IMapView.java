package com.hm.ticketgoose.view.iview;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Map screen contract. As an IView it also gets message and progress calls.
 */
public interface IMapView extends IView {
	
	/*
	 * to init the GoogleMap fragment
	 */
	public void initializeSupportMapFragment();
	
	/*
	 * to init the GoogleMap object
	 */
	public void initializeGoogleMap();
	
	/*
	 * to adjust the GoogleMap visibility with the added markers
	 */
	public void adjustCamera(CameraUpdate googleMap, boolean showAnim);
	
	/*
	 * to add markers on GoogleMap
	 */
	public Marker addMarkerToMap(MarkerOptions markerOptions);
	
	/*
	 * to clear all the previous markers from GoogleMap
	 */
	public void clearMapMarkers();
}
