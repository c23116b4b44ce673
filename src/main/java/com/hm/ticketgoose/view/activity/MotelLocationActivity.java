package com.hm.ticketgoose.view.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.n;
import android.view.View;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.c;
import com.google.android.gms.maps.e;
import com.google.android.gms.maps.h;
import com.google.android.gms.maps.model.f;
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
public class MotelLocationActivity extends IFragmentActivity implements e, IMapView{

    private h mapFragment;
    private c      googleMap;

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
        n fm = getSupportFragmentManager();
        mapFragment = (h)fm.a(R.id.map);
        // A new fragment is committed into R.id.map only when none is found, which avoids adding a
        // second one.
        if(mapFragment == null){
            GoogleMapOptions options = new GoogleMapOptions();
            options.a(true);
            options.c(true);
            mapFragment = h.a(options);
            fm.a().b(R.id.map, mapFragment).c();
        }
    }

    /**
     * Method to initialize the Google Map instance for this activity
     */
    public void initializeGoogleMap(){
        if(googleMap == null){
            // mapFragment must already be set by initializeSupportMapFragment; onMapReady receives
            // the result and sets googleMap.
            mapFragment.a(this);
        }
    }

    /**
     * Method to add marker option to the map
     * @param options - Marker options in which we use to add the marker
     * @return - Marker instance after added to the map.
     */
    public com.google.android.gms.maps.model.e addMarkerToMap(f options){
        // Valid only after onMapReady; googleMap is null before that.
        return googleMap.a(options);
    }

    /**
     * Method to clear the previously added marker geometry from map
     */
    public void clearMapMarkers(){
        googleMap.b();
    }

    /**
     * Method to adjust camera position for the map according to the given latlng geometry
     * @param update - latlng geometry for the camera focus
     * @param explicitSet - This is going to determine whether update camera position animatively or not
     */
    public void adjustCamera(com.google.android.gms.maps.a_2 update, boolean explicitSet){
        // googleMap must be set. onMapReady uses the explicitSet == false branch for the first
        // camera move.
        if(explicitSet)
            googleMap.b(update);
        else
            googleMap.a(update);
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
    public void onMapReady(c googleMap) {
        this.googleMap = googleMap;
        // The flag follows whether ACCESS_FINE_LOCATION is already granted; the permission is
        // never requested here.
        if(android.support.v4.a.b_2.a(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED)
            this.googleMap.a(true);
        else
            this.googleMap.a(false);
        // The first and third flags are true here but false in MotelDetailActivity.
        this.googleMap.c().a(true);
        this.googleMap.c().b(true);
        this.googleMap.c().c(true);
        this.googleMap.c().d(true);
        adjustCamera(com.google.android.gms.maps.b_2.a(Constants.IndiaLatLng, 4), false);
    }

}
