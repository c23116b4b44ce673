/*
 * Shows a map screen for boarding points, with the activity acting as a passive view that
 * BoardingMapPresenter drives. onCreate wires the back button, creates the presenter and calls
 * onCreateBoardingMap, and onResume passes the intent extras to the presenter.
 * initializeSupportMapFragment reuses or creates the map fragment and asks for the map
 * asynchronously. onMapReady then stores the GoogleMap, configures its controls, passes the extras
 * to the presenter again and sets the starting camera. Methods that use googleMap without a null
 * check only work after onMapReady has run, and the presenter can test this with isGoogleMapNull.
 */
package com.hm.ticketgoose.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.presenter.BoardingMapPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IBoardingMapPresenter;
import com.hm.ticketgoose.view.iview.BoardingMapView;
import com.hm.ticketgoose.view.iview.IFragmentActivity;

public class BoardingMapActivity extends IFragmentActivity implements OnMapReadyCallback, BoardingMapView {

    private IBoardingMapPresenter boardingMapPresenter;
    private SupportMapFragment mapFragment;
    /**
     * Null until onMapReady stores the map; the marker, adapter and listener setters use it
     * without checking.
     */
    private GoogleMap googleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_boardingmap);
        findViewById(R.id.fragment_boardingmap_ibtn_back).setOnClickListener(this);
        this.boardingMapPresenter = new BoardingMapPresenter(this);
        this.boardingMapPresenter.onCreateBoardingMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first one right after onCreate, so
        // the presenter may get the same extras several times.
        this.boardingMapPresenter.onResumeBoardingMap(getIntent().getExtras());
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_boardingmap_ibtn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void initializeGoogleMap() {

    }

    @Override
    public void initializeSupportMapFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment already in the container, from the layout or restored after recreation, is
        // reused; a new one is built only when none is found.
        this.mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.map);
        if (this.mapFragment == null) {
            GoogleMapOptions googleMapOptions = new GoogleMapOptions();
            googleMapOptions.zOrderOnTop(true);
            googleMapOptions.zoomControlsEnabled(true);
            this.mapFragment = SupportMapFragment.newInstance(googleMapOptions);
            // The commit is asynchronous, but getMapAsync can still be called at once on the new
            // fragment instance.
            fragmentManager.beginTransaction().replace(R.id.map, this.mapFragment).commit();
        }
        // The ready callback is registered on a new or a reused fragment while no map is held.
        if (this.googleMap == null) {
            this.mapFragment.getMapAsync(this);
        }
    }

    @Override
    public com.google.android.gms.maps.model.Marker addMarkerToMap(MarkerOptions markerOptions) {
        // Throws a NullPointerException if called before onMapReady, because googleMap is still
        // null.
        return this.googleMap.addMarker(markerOptions);
    }

    @Override
    public void clearMapMarkers() {
        if (this.googleMap != null) {
            this.googleMap.clear();
        }
    }

    @Override
    public void adjustCamera(com.google.android.gms.maps.CameraUpdate cameraUpdate, boolean isAnimated) {
        // Camera updates sent before the map is ready are dropped, not queued.
        if (this.googleMap != null) {
            if (isAnimated) {
                this.googleMap.animateCamera(cameraUpdate);
            } else {
                this.googleMap.moveCamera(cameraUpdate);
            }
        }
    }

    @Override
    public void setOrigin(String origin) {
        TextView textView = (TextView) findViewById(R.id.fragment_boardingmap_tv_origin);
        textView.setText(origin);
    }

    @Override
    public void setDestination(String destination) {
        TextView textView = (TextView) findViewById(R.id.fragment_boardingmap_tv_destination);
        textView.setText(destination);
    }

    @Override
    public void setGoogleMapInfoAdapter(GoogleMap.InfoWindowAdapter infoWindowAdapter) {
        // Needs the map to be ready, like the two listener setters below.
        this.googleMap.setInfoWindowAdapter(infoWindowAdapter);
    }

    @Override
    public void setGoogleMapMarkerListener(GoogleMap.OnMarkerClickListener markerClickListener) {
        this.googleMap.setOnMarkerClickListener(markerClickListener);
    }

    @Override
    public void setGoogleMapInfoListner(GoogleMap.OnInfoWindowClickListener infoWindowClickListener) {
        this.googleMap.setOnInfoWindowClickListener(infoWindowClickListener);
    }

    @Override
    public View getBoardingMarkerContent(String title) {
        // Builds a plain text view for marker content, with a 5-pixel padding and a black label on
        // the popup background.
        TextView tvMarker = new TextView(getActivity());
        tvMarker.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvMarker.setPadding(5, 5, 5, 5);
        tvMarker.setTextColor(Color.BLACK);
        tvMarker.setBackgroundResource(R.drawable.bp_popup);
        tvMarker.setText(title);
        return tvMarker;
    }

    @Override
    public void setResultToSeatSelection(Bundle extras) {
        Intent intent = new Intent();
        intent.putExtras(extras);
        // The extras go back to the calling activity with RESULT_OK, and onBackPressed then
        // finishes this screen so the caller receives them.
        setResult(Activity.RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    public boolean isGoogleMapNull() {
        return this.googleMap == null;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // The location layer is turned on only when fine-location permission is already granted,
        // because setMyLocationEnabled(true) throws a SecurityException without it.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.setMyLocationEnabled(true);
        } else {
            this.googleMap.setMyLocationEnabled(false);
        }
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);
        this.googleMap.getUiSettings().setCompassEnabled(true);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        this.googleMap.getUiSettings().setZoomGesturesEnabled(true);
        // The presenter gets the extras again now that a map exists, so it can place markers;
        // onResumeBoardingMap may already have run before this.
        this.boardingMapPresenter.onResumeBoardingMapNew(getIntent().getExtras());
        // Runs after the presenter call, so any camera move made synchronously in that call is
        // replaced by this fixed zoom-4 view over Constants.IndiaLatLng.
        adjustCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(Constants.IndiaLatLng, 4.0f), false);
        this.googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Called once the map has finished rendering, which is later than onMapReady.
                boardingMapPresenter.onMapLoaded();
            }
        });
    }

}
