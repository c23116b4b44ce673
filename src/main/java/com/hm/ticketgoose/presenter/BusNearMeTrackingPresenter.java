/*
 * Runs a tracking map screen that shows the user's location and reloads nearby buses whenever the
 * screen resumes or refresh is tapped. A successful response clears the map, re-adds the user
 * marker at the tracker's last known point and fits the camera to it. Location updates create the
 * user marker once and then move it. A boarding-point picker reports its choice back through the
 * popup listener, keyed by request code 1.
 */
package com.hm.ticketgoose.presenter;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.BusNearMeModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.apilistener.IPopupAlertListener;
import com.hm.ticketgoose.model.dto.request_dto.BusNearMeRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.BusNearMeResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.SpinnerDTO;
import com.hm.ticketgoose.model.imodel.IBusNearMeModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.IBusNearMeTrackingPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.BusNearMeTrackingView;
import com.hm.support.LocationController;
import com.hm.support.LocationObserver;
import com.hm.support.LocationTracker;

public class BusNearMeTrackingPresenter implements IBusNearMeTrackingPresenter, LocationObserver, Constants, IAPIListener<BusNearMeResponseDTO>, IPopupAlertListener {
    private BusNearMeTrackingView busNearMeView;
    private IBusNearMeModel busNearMeModel;
    private LocationController gpsTracker;
    /**
     * Created on the first location update. clearPointsOnMap resets it to null so the next update
     * adds a new marker.
     */
    private Marker userMarker;

    /**
     * Holds only the user's position, since it is the only point included.
     */
    private LatLngBounds.Builder latlngBuilder = new LatLngBounds.Builder();
    private String originId;
    private String destinationId;
    /**
     * Index of the chosen boarding point; -1 until one is picked. It is passed back to the picker
     * each time it opens.
     */
    private int selectedBoardingPoint = -1;
    private static final int BOARDING_POINT = 1;

    public BusNearMeTrackingPresenter(BusNearMeTrackingView busNearMeView) {
        this.busNearMeView = busNearMeView;
        busNearMeModel = new BusNearMeModel(this);
        gpsTracker = new LocationTracker(busNearMeView.getActivity(), this);
    }

    @Override
    public void onCreateBusNearMe() {
        busNearMeView.initializeSupportMapFragment();
    }

    @Override
    public void onResumeBusNearMe() {
        // Every resume re-initialises the map and fetches again.
        busNearMeView.initializeGoogleMap();
        onClickRefresh();
    }

    @Override
    public void onClickBoardingPoint() {
        busNearMeView.showBoardingPointList(this, TicketGoose.getTicketGoose().getTimeRanges(), "Select Boarding Point", selectedBoardingPoint, BOARDING_POINT);
    }

    @Override
    public void onClickRefresh() {
        // A request is sent only with a network connection. The progress bar stays up until a
        // success or failure callback dismisses it.
        if (Utils.checkConnection(busNearMeView.getConnectivityManager())) {
            busNearMeView.showProgressbar();
            gpsTracker.getLastLatLng();
            final BusNearMeRequestDTO busNearMeRequestDTO = new BusNearMeRequestDTO(originId, destinationId);
            busNearMeModel.findNearMeBuses(busNearMeRequestDTO);
        } else {
            busNearMeView.showMessage("No network connection found");
        }
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisConnected() {

    }

    @Override
    public void onLocationUpdated(final LatLng currentPoint) {
        updateCurrentLocation(currentPoint);
    }

    public void onAddressUpdated(LocationTracker.Tag tag) {

    }

    public void onLocationError(Exception e) {

    }

    /**
     * Update Location on Map
     */
    private void updateCurrentLocation(final LatLng currentPoint) {
        // The first point creates the marker and adds it to the bounds. Later points only move it.
        if (userMarker == null) {
            final MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(currentPoint);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.user));
            latlngBuilder.include(currentPoint);
            userMarker = busNearMeView.addMarkerToMap(markerOptions);
        } else {
            userMarker.setPosition(currentPoint);
        }
    }

    /**
     * Plot Current Location Point
     */
    private void plotPointsOnMap() {
        // Clearing first sets userMarker to null, so updateCurrentLocation creates a fresh marker
        // instead of moving a removed one.
        clearPointsOnMap();
        updateCurrentLocation(gpsTracker.getLastLatLng());
        // Padding is 50 px around bounds built from the user's point alone.
        busNearMeView.adjustCamera(CameraUpdateFactory.newLatLngBounds(latlngBuilder.build(), 50), false);
    }

    /**
     * Clear Map Points
     */
    private void clearPointsOnMap() {
        busNearMeView.clearMapMarkers();
        latlngBuilder = null;
        latlngBuilder = new LatLngBounds.Builder();
        userMarker = null;
    }

    @Override
    public void onSelectedListener(SpinnerDTO listString, int code, int selectedBoardingPoint) {
        // Only results for code 1 (boarding point) are stored and shown.
        if (BOARDING_POINT == code) {
            this.selectedBoardingPoint = selectedBoardingPoint;
            busNearMeView.setBoardingPoint(listString.getValue());
        }
    }

    /**
     * Successful Response Handler
     */
    @Override
    public void onSuccessfulAPI(BusNearMeResponseDTO busNearMeResponseDto) {
        // The map is redrawn before the progress bar is dismissed.
        plotPointsOnMap();
        busNearMeView.dismissProgessbar();
    }

    /**
     * Error Response Handler
     */
    @Override
    public void onFailureAPI(CustomException customException) {
        busNearMeView.dismissProgessbar();
        busNearMeView.showMessage(customException.getException());
    }
}
