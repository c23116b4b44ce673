/*
 * A map screen that shows a boarding point label and offers a pop-up list for choosing one.
 * BusNearMeTrackingPresenter drives it as a passive view, but only onCreate and onResume are
 * forwarded. The screen reuses the activity_bus_near_me layout and the same two-step map setup:
 * find or add the fragment first, then request the map. googleMap stays null until onMapReady. The
 * list picker returns the user's choice through the IPopupAlertListener that the presenter
 * supplies.
 */
package com.hm.ticketgoose.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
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
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IPopupAlertListener;
import com.hm.ticketgoose.presenter.BusNearMeTrackingPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IBusNearMeTrackingPresenter;
import com.hm.ticketgoose.view.iview.BusNearMeTrackingView;
import com.hm.ticketgoose.view.iview.IFragmentActivity;
import com.hm.ticketgoose.view.widgets.AlertDialogSpinner;

public class BusNearMeTrackingActivity extends IFragmentActivity implements OnMapReadyCallback,BusNearMeTrackingView {

     /* *
     * Start Field Declaration
     * */

    private SupportMapFragment mapFragment;
    /**
     * Null until onMapReady. addMarkerToMap, clearMapMarkers and adjustCamera all use it without a
     * check.
     */
    private GoogleMap googleMap;
    private TextView tvBoardingPoint;
    private IBusNearMeTrackingPresenter busNearMePresenter;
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
        setContentView(R.layout.activity_bus_near_me);
        // Looked up once, after setContentView, so that setBoardingPoint can update it without
        // another search.
        tvBoardingPoint = (TextView) findViewById(R.id.activity_bus_nearme_tv_boarding_point);
        // The presenter is given no intent extras.
        busNearMePresenter = new BusNearMeTrackingPresenter(this);
        // Runs last in onCreate, after the boarding point label exists.
        busNearMePresenter.onCreateBusNearMe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        busNearMePresenter.onResumeBusNearMe();
    }

    /* *
    * End Activity Life Cycle
    * */

    @Override
    public void onSingleClick(View v) {

    }

    /* *
    * Start Class Methods
    * */

    @Override
    public void initializeSupportMapFragment() {
        FragmentManager fm = this.getSupportFragmentManager();
        // A fragment already held by the FragmentManager is reused. A new one, with zoom controls
        // and z-order on top, is added only when none is found.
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
        // mapFragment must already be set by initializeSupportMapFragment. The null check on
        // googleMap prevents a second map request.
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
        if (isAnimate)
            googleMap.animateCamera(cameraUpdate);
        else
            googleMap.moveCamera(cameraUpdate);
    }

    @Override
    public void setBoardingPoint(String bpDps) {
        tvBoardingPoint.setText(bpDps);
    }

    /**
     * The arguments reach AlertDialogSpinner in a different order: title, then s, then list, then
     * selectedPos. selectedPos presumably marks the item shown as selected, and the chosen item
     * goes back through listener.
     */
    @Override
    public void showBoardingPointList(IPopupAlertListener listener,String[] list, String s, int selectedPos ,int title) {
        AlertDialogSpinner alertDialogSpinner = new AlertDialogSpinner(this,listener,title,s,list,selectedPos);
        alertDialogSpinner.show();
    }

    @Override
    public void navigateToSeatSelection() {
        // Starts seat selection with no extras and without waiting for a result, unlike the other
        // map screen, which passes a Bundle.
        Intent intent = new Intent(this,SeatSelectionActivity.class);
        startActivity(intent);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.setMyLocationEnabled(true);
        } else {
            this.googleMap.setMyLocationEnabled(false);
        }
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);
        this.googleMap.getUiSettings().setCompassEnabled(true);
        // The my-location button is shown here, although the blue dot itself still depends on the
        // permission check above.
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        this.googleMap.getUiSettings().setZoomGesturesEnabled(true);
        // The map opens centred on Constants.IndiaLatLng at zoom 4, with no animation.
        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newLatLngZoom(Constants.IndiaLatLng, 4);
        adjustCamera(cameraUpdate, false);
    }

    /* *
    * End Class Methods
    * */
}
