/*
 * A map screen that acts as a passive view for BusNearMePresenter. Each overridden lifecycle
 * callback, each button press and each activity result is passed to the presenter, which then
 * drives the map and labels through the view methods here. The map is set up in two steps that
 * must run in order: initializeSupportMapFragment finds or adds the fragment, then
 * initializeGoogleMap requests the map asynchronously. googleMap stays null until onMapReady runs.
 * The marker, camera, projection and listener methods use googleMap directly, so they only work
 * after that callback. userMarker is kept here so the presenter can read it and move it later.
 */
package com.hm.ticketgoose.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.presenter.BusNearMePresenter;
import com.hm.ticketgoose.presenter.ipresenter.IBusNearMePresenter;
import com.hm.ticketgoose.view.iview.BusNearMeView;
import com.hm.ticketgoose.view.iview.IFragmentActivity;

public class BusNearMeActivity extends IFragmentActivity implements View.OnClickListener, OnMapReadyCallback, BusNearMeView {

    /**
     * Assigned by initializeSupportMapFragment and read by initializeGoogleMap, so the first must
     * run before the second.
     */
    private SupportMapFragment mapFragment;
    /**
     * Null until onMapReady and set only there.
     */
    private GoogleMap googleMap;
    /**
     * Set by the presenter through setUserMarker. setUserMarkerPosition needs it to be non-null.
     */
    private Marker userMarker;
    private IBusNearMePresenter busNearMePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_near_me);
        // The activity registers itself as the click listener for all three controls.
        // onSingleClick tells them apart by view id.
        findViewById(R.id.activity_bus_nearme_tv_show_all).setOnClickListener(this);
        findViewById(R.id.activity_bus_nearme_ibtn_back).setOnClickListener(this);
        findViewById(R.id.activity_bus_nearme_ibtn_refresh).setOnClickListener(this);
        // The presenter is built before anything is forwarded, because every later lifecycle
        // method calls into it.
        busNearMePresenter = new BusNearMePresenter(this);
        // getExtras returns null when the launching intent carried no extras, so the presenter may
        // receive null here.
        busNearMePresenter.onCreateBusNearMe(getIntent().getExtras());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart, onResume, onPause and onStop each forward to the matching presenter method
        // after the superclass call.
        busNearMePresenter.onStartBusNearMe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        busNearMePresenter.onResumeBusNearMe();
    }

    @Override
    protected void onPause() {
        super.onPause();
        busNearMePresenter.onPauseBusNearMe();
    }

    @Override
    protected void onStop() {
        super.onStop();
        busNearMePresenter.onStopBusNearMe();
    }

    /**
     * Ids not listed in the switch are ignored. Back runs the normal back-press handling and does
     * not go through the presenter.
     */
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.activity_bus_nearme_ibtn_refresh:
                busNearMePresenter.onClickRefresh();
                break;
            case R.id.activity_bus_nearme_tv_show_all:
                busNearMePresenter.onClickShowAll();
                break;
            case R.id.activity_bus_nearme_ibtn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void initializeSupportMapFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // A map fragment the FragmentManager already holds, for example one restored after
        // recreation, is reused so that a second fragment is not stacked into R.id.map.
        mapFragment = (SupportMapFragment) fm
                .findFragmentById(R.id.map);
        if (mapFragment == null) {
            GoogleMapOptions options = new GoogleMapOptions();
            options.zOrderOnTop(true);
            options.zoomControlsEnabled(true);
            mapFragment = SupportMapFragment
                    .newInstance(options);
            // commit schedules the transaction rather than running it at once. getMapAsync can
            // still be called on the new instance straight after.
            fm.beginTransaction().replace(R.id.map, mapFragment).commit();
        }
    }

    @Override
    public void initializeGoogleMap() {
        // The guard stops the map being requested again once onMapReady has stored it.
        if (googleMap == null) {
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public Marker addMarkerToMap(MarkerOptions markerOptions) {
        return googleMap.addMarker(markerOptions);
    }

    @Override
    public void clearMapMarkers() {
        googleMap.clear();
    }

    @Override
    public void adjustCamera(CameraUpdate cameraUpdate, boolean isAnimate) {
        // When isAnimate is true the camera moves smoothly to the target. When it is false the
        // camera jumps there in one step.
        if (isAnimate)
            googleMap.animateCamera(cameraUpdate);
        else
            googleMap.moveCamera(cameraUpdate);

    }

    @Override
    public GoogleMap getGoogleMap() {
        return googleMap;
    }

    @Override
    public Projection getMapProjection() {
        return googleMap.getProjection();
    }

    @Override
    public float getMapZoom() {
        // Reads the zoom of the current camera position, so the value reflects any gesture the
        // user has made.
        return googleMap.getCameraPosition().zoom;
    }

    @Override
    public void setUserMarker(Marker userMarker) {
        this.userMarker = userMarker;
    }

    @Override
    public Marker getUserMarker() {
        return userMarker;
    }

    @Override
    public void setUserMarkerPosition(LatLng userMarkerPosition) {
        userMarker.setPosition(userMarkerPosition);
    }

    @Override
    public void setGoogleMapInfoAdapter(GoogleMap.InfoWindowAdapter googleMapInfoAdapter) {
        googleMap.setInfoWindowAdapter(googleMapInfoAdapter);
    }

    @Override
    public void setGoogleMapMarkerListener(GoogleMap.OnMarkerClickListener googleMapMarkerListener) {
        googleMap.setOnMarkerClickListener(googleMapMarkerListener);
    }

    @Override
    public void setGoogleMapInfoListener(GoogleMap.OnInfoWindowClickListener googleMapInfoWindowListener) {
        googleMap.setOnInfoWindowClickListener(googleMapInfoWindowListener);
    }

    /**
     * The result comes back through onActivityResult with the same requestCode and is passed on to
     * the presenter.
     */
    @Override
    public void navigateToTripList(int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, TripFilterSlidingActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void navigateToSeatSelection(Bundle bundle) {
        Intent intent = new Intent(this, SeatSelectionActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Builds a fresh TextView on each call. setPadding works in pixels, so each side gets 5 px
     * around black text on the bp_popup background.
     */
    @Override
    public View getBoardingMarkerContent(String snippet) {
        TextView txtviewDsp = new TextView(getActivity());
        txtviewDsp.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        txtviewDsp.setPadding(5, 5, 5, 5);
        txtviewDsp.setTextColor(Color.BLACK);
        txtviewDsp.setBackgroundResource(R.drawable.bp_popup);
        txtviewDsp.setText(snippet);
        return txtviewDsp;
    }

    @Override
    public void setOrigin(String name) {
        ((TextView) findViewById(R.id.activity_bus_nearme_tv_origin)).setText(name);

    }

    @Override
    public void setDestination(String name) {
        ((TextView) findViewById(R.id.activity_bus_nearme_tv_destination)).setText(name);
    }

    @Override
    public void showLocationSettings() {
        Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Request code 22 comes back in onActivityResult, where the presenter can recognise the
        // return from the location settings screen.
        startActivityForResult(settingsIntent, 22);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the presenter whatever its request code, covering both the trip
        // list and the location settings.
        busNearMePresenter.onGetResult( requestCode,  resultCode,  data);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // setMyLocationEnabled needs location permission, so the blue-dot layer is turned on only
        // when fine location is already granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        } else {
            googleMap.setMyLocationEnabled(false);
        }
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        // The built-in my-location button is hidden on this screen, while the other two map
        // screens show it.
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        // The map opens centred on Constants.IndiaLatLng at zoom level 4 and jumps there without
        // animation.
        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newLatLngZoom(Constants.IndiaLatLng, 4);
        adjustCamera(cameraUpdate, false);

    }
}
