/*
 * A live tracking screen that shows a map with a drawn route, together with heading, address,
 * landmark and time-left labels pushed in by BusTrackingPresenter. The presenter receives creation
 * with the intent extras, start, resume and stop, the refresh and back presses, and every activity
 * result. The map is requested only when the Play Services check passes, so googleMap can stay
 * null. clearMapMarkers, adjustCamera and drawRouteOnMap do nothing while it is null, and
 * isGoogleMapReady lets the presenter check first. addMarkerToMap still expects a ready map.
 */
package com.hm.ticketgoose.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.presenter.BusTrackingPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IBusTrackingPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.BusTrackingView;
import com.hm.ticketgoose.view.iview.IFragmentActivity;

public class BusTrackingActivity extends IFragmentActivity implements View.OnClickListener, OnMapReadyCallback,BusTrackingView {

     /* *
     * Start Field Declaration
     * */

    private SupportMapFragment mapFragment;
    /**
     * Null until onMapReady. Any method that touches the map relies on this.
     */
    private GoogleMap googleMap;
    private IBusTrackingPresenter busTrackingPresenter;
     /* *
     * End Field Declaration
     * */

    /* *
    * Start Activity Life Cycle
    * */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set the contentView for the activity.
        setContentView(R.layout.fragment_location_tracking);
        findViewById(R.id.location_track_ibtn_refresh).setOnClickListener(this);
        findViewById(R.id.location_track_ibtn_back).setOnClickListener(this);
        busTrackingPresenter = new BusTrackingPresenter(this);
        // The extras may be null if the intent carried none. The presenter is created before any
        // lifecycle method forwards to it.
        busTrackingPresenter.onCreateBusTracking(getIntent().getExtras());
    }

    @Override
    protected void onResume() {
        super.onResume();
        busTrackingPresenter.onResumeBusTracking();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The progress bar is shown on every start, before the presenter begins tracking.
        showProgressbar();
        busTrackingPresenter.onStartTracking();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Tracking stops on each onStop, paired with the start in onStart, so it only runs while
        // the screen is visible.
        busTrackingPresenter.onStopTracking();
    }

    /* *
    * End Activity Life Cycle
    * */

    /* *
    * Start OnClickListener
    * */

    @Override
    public void onSingleClick(View v) {
        // Refresh is handed to the presenter. Back uses the normal back-press handling. Any other
        // id falls through to the empty default case.
        switch (v.getId()) {
            case R.id.location_track_ibtn_refresh:
                busTrackingPresenter.onClickRefresh();
                break;
            case R.id.location_track_ibtn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }


    /* *
    * End OnClickListener
    * */

    /* *
    * Start Class Methods
    * */

    @Override
    public void initializeSupportMapFragment() {
        FragmentManager fm = this.getSupportFragmentManager();
        // Reuses a restored map fragment when one exists. Otherwise it creates one with zoom
        // controls and z-order on top and replaces the R.id.map container with it.
        mapFragment = (SupportMapFragment) fm
                .findFragmentById(R.id.map);
        if (mapFragment == null) {
            GoogleMapOptions options = new GoogleMapOptions();
            options.zOrderOnTop(true);
            options.zoomControlsEnabled(true);
            mapFragment = SupportMapFragment
                    .newInstance(options);
            fm.beginTransaction().replace(R.id.map, mapFragment).commit();
        }
    }

    @Override
    public void initializeGoogleMap() {
        // The map is requested only while none is stored and Utils.checkPlayServices returns true.
        // If the check fails, googleMap stays null and the null-guarded methods below do nothing.
        if (googleMap == null && Utils.checkPlayServices(getActivity())) {
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public Marker addMarkerToMap(MarkerOptions markerOptions) {
        return googleMap.addMarker(markerOptions);
    }

    @Override
    public void clearMapMarkers() {
        // Clears markers and the drawn route together, since clear removes every overlay.
        if(googleMap!=null)
        googleMap.clear();
    }

    @Override
    public void adjustCamera(CameraUpdate cameraUpdate, boolean isAnimate) {
        // When the map is not ready the camera request is dropped, not queued.
        if(googleMap!=null) {
            if (isAnimate)
                googleMap.animateCamera(cameraUpdate);
            else
                googleMap.moveCamera(cameraUpdate);
        }
    }

    @Override
    public void setHeading(String heading) {
        ((TextView)findViewById(R.id.location_track_tv_heading)).setText(heading);
    }

    @Override
    public void setAddress(String address) {
        // The address container is made visible only once an address arrives.
        findViewById(R.id.location_track_address_left).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.location_track_txt_address_value)).setText(address);
    }

    @Override
    public void setLandmark(String landmark) {
        // The landmark container likewise becomes visible only when a landmark is set.
        findViewById(R.id.location_track_address_right).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.location_track_txt_landmark_value)).setText(landmark);
    }

    @Override
    public void setTimeLeftLabel(String label) {
        ((TextView)findViewById(R.id.track_txt_time_left)).setText(label);
    }

    @Override
    public void setTimeLeftSpan(String timeLeft) {
        // Formatting of the time-left text is left to Utils.setSpanTicketGooseLeftTime, which
        // writes into the track_txt_time label.
        Utils.setSpanTicketGooseLeftTime(((TextView) findViewById(R.id.track_txt_time)), timeLeft);
    }

    @Override
    public void showLocationSettings() {
        Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Request code 22 returns through onActivityResult below, where the presenter handles it.
        startActivityForResult(settingsIntent, 22);
    }

    @Override
    public void drawRouteOnMap(PolylineOptions polylineOptions) {
        // Each call adds one more polyline. Earlier routes stay until clearMapMarkers runs.
        if(googleMap!=null)
        googleMap.addPolyline(polylineOptions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        busTrackingPresenter.onGetResults(requestCode,resultCode,data);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Location permission is checked first, because setMyLocationEnabled needs it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.setMyLocationEnabled(true);
        } else {
            this.googleMap.setMyLocationEnabled(false);
        }
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);
        this.googleMap.getUiSettings().setCompassEnabled(true);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        this.googleMap.getUiSettings().setZoomGesturesEnabled(true);
        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newLatLngZoom(Constants.IndiaLatLng, 4);
        // Starts on Constants.IndiaLatLng at zoom 4. adjustCamera's null check passes because
        // googleMap was assigned just above.
        adjustCamera(cameraUpdate, false);
    }

    @Override
    public boolean isGoogleMapReady() {
        // True only after onMapReady has run. It stays false when Play Services was unavailable.
        return googleMap!=null;
    }

    /* *
    * End Class Methods
    * */

}
