package com.hm.ticketgoose.view.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.presenter.MotelLocationPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IMotelLocationPresenter;
import com.hm.ticketgoose.view.iview.IFragmentActivity;
import com.hm.ticketgoose.view.iview.IMapView;

/**
 * Full-screen map for one motel's location. The presenter places markers once the map arrives in
 * onMapReady.
 */
public class MotelLocationActivity extends IFragmentActivity implements OnMapReadyCallback, IMapView{

    private SupportMapFragment mapFragment;
    private GoogleMap      googleMap;

    // Presenter instances going to be used in onCreate method
    private IMotelLocationPresenter motelLocationPresenter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the layout
        setContentView(R.layout.activity_motel_location);

        // Initializing the clickListeners for views
        findViewById(R.id.activity_motel_location_ibtn_back).setOnClickListener(this);

        // Initializing the presenter
        motelLocationPresenter = new MotelLocationPresenter(this);
        motelLocationPresenter.onCreateMotelLocation(getIntent().getExtras());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If google map instance is null call the respective presenter method
        if(googleMap == null){
            // Asks for the map only while googleMap is still null, so resuming after onMapReady
            // does nothing here.
            motelLocationPresenter.onResumeMotelLocation();
        }
    }

    /**
     * Method to initialize the Support Map Fragment for this activity
     */
    public void initializeSupportMapFragment(){
        FragmentManager fm = getSupportFragmentManager();
        mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map);
        // A new fragment is committed into R.id.map only when none is found, which avoids adding a
        // second one.
        if(mapFragment == null){
            GoogleMapOptions options = new GoogleMapOptions();
            options.zOrderOnTop(true);
            options.zoomControlsEnabled(true);
            mapFragment = SupportMapFragment.newInstance(options);
            fm.beginTransaction().replace(R.id.map, mapFragment).commit();
        }
    }

    /**
     * Method to initialize the Google Map instance for this activity
     */
    public void initializeGoogleMap(){
        if(googleMap == null){
            // mapFragment must already be set by initializeSupportMapFragment; onMapReady receives
            // the result and sets googleMap.
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Method to add marker option to the map
     * @param options - Marker options in which we use to add the marker
     * @return - Marker instance after added to the map.
     */
    public com.google.android.gms.maps.model.Marker addMarkerToMap(MarkerOptions options){
        // Valid only after onMapReady; googleMap is null before that.
        return googleMap.addMarker(options);
    }

    /**
     * Method to clear the previously added marker geometry from map
     */
    public void clearMapMarkers(){
        googleMap.clear();
    }

    /**
     * Method to adjust camera position for the map according to the given latlng geometry
     * @param update - latlng geometry for the camera focus
     * @param explicitSet - This is going to determine whether update camera position animatively or not
     */
    public void adjustCamera(com.google.android.gms.maps.CameraUpdate update, boolean explicitSet){
        // googleMap must be set. onMapReady uses the explicitSet == false branch for the first
        // camera move.
        if(explicitSet)
            googleMap.animateCamera(update);
        else
            googleMap.moveCamera(update);
    }


    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {

            case R.id.activity_motel_location_ibtn_back:
                onBackPressed();
                break;

        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // The flag follows whether ACCESS_FINE_LOCATION is already granted; the permission is
        // never requested here.
        if(android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED)
            this.googleMap.setMyLocationEnabled(true);
        else
            this.googleMap.setMyLocationEnabled(false);
        // The first and third flags are true here but false in MotelDetailActivity.
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);
        this.googleMap.getUiSettings().setCompassEnabled(true);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        this.googleMap.getUiSettings().setZoomGesturesEnabled(true);
        adjustCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(Constants.IndiaLatLng, 4), false);
    }

}
