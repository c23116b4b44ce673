/*
 * Runs the "bus near me" map screen: it plots the user's position, live bus positions and their
 * boarding points from a nearby-bus response, and routes taps to a trip list or to seat selection.
 * The Activity lifecycle drives the location tracker. The first location fix calls setMap, which
 * rebuilds the marker tables and the bounds builder from busNearMeResponseDTO, plots everything
 * and fits the camera. Later fixes only move the user marker. Marker clicks and info-window clicks
 * look up the trips behind a marker through markersListWithTrip. A refresh fetches a new response
 * and clears the user marker, so the next fix rebuilds the whole map.
 */
package com.hm.ticketgoose.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.BusNearMeModel;
import com.hm.ticketgoose.model.TripDetailsModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.BusNearMeRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.BusNearMeResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.SpList;
import com.hm.ticketgoose.model.dto.response_dto.TripDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.TripList;
import com.hm.ticketgoose.model.imodel.IBusNearMeModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.IBusNearMePresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.BusNearMeView;
import com.hm.ticketgoose.view.iview.ITripMarkerRowView;
import com.hm.support.LocationController;
import com.hm.support.LocationObserver;
import com.hm.support.LocationTracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BusNearMePresenter implements LocationObserver, Constants,
        GoogleMap.InfoWindowAdapter, IAPIListener<BusNearMeResponseDTO>, IBusNearMePresenter {
    private BusNearMeView busNearMeView;
    private BusNearMeResponseDTO busNearMeResponseDTO;
    private IBusNearMeModel busNearMeModel;
    private LocationController gpsTracker;
    private List<TripList> tripDTOs;
    private List<TripList> trackableTripDTO;
    private AlertDialog gpsDialog;

    /**
     * Key is LatLng.toString() of a marker's position. It lets a boarding point shared by several
     * trips reuse the marker already plotted at that exact spot.
     */
    private Map<String, Marker> markersListWithLatlng = new HashMap<String, Marker>();
    /**
     * Value is a comma-separated list of indexes into trackableTripDTO, for example "0,2" when
     * trips 0 and 2 board at the same point.
     */
    private Map<Marker, String> markersListWithTrip = new HashMap<Marker, String>();
    /**
     * Markers currently drawn at alpha 1. removeAllSelectedMarker resets them to 0.5 and empties
     * the list.
     */
    private List<Marker> selectedMarkers = new ArrayList<Marker>();
    /**
     * Collects every bus, boarding and user position so the first camera move fits them all.
     * setMap recreates it.
     */
    private LatLngBounds.Builder builder = new LatLngBounds.Builder();
    private LayoutInflater layoutInflater;
    private static final int TRIPLIST_REQUEST_CODE = 84;
    /**
     * Set from the tapped marker's single trip index just before the trip-details call; -1 until
     * then.
     */
    private int selectTripPosition = -1;

    /**
     * The model reports back through this presenter's onSuccessfulAPI and onFailureAPI. The
     * tracker reports through the LocationObserver methods.
     */
    public BusNearMePresenter(BusNearMeView busNearMeView) {
        this.busNearMeView = busNearMeView;
        busNearMeModel = new BusNearMeModel(this);
        layoutInflater = LayoutInflater.from(busNearMeView.getActivity());
        gpsTracker = new LocationTracker(busNearMeView.getActivity(), this);
    }

    @Override
    public void onCreateBusNearMe(Bundle bundle) {
        busNearMeView.initializeSupportMapFragment();
        final TicketGoose ticketGoose = TicketGoose.getTicketGoose();
        busNearMeView.setOrigin(ticketGoose.getFromStation().getsName());
        busNearMeView.setDestination(ticketGoose.getToStation().getsName());
        // setMap reads this response on the first location fix, so the bundle is expected to carry
        // it under "busNearMe".
        busNearMeResponseDTO = (BusNearMeResponseDTO) bundle.getSerializable("busNearMe");
    }

    @Override
    public void onStartBusNearMe() {
        gpsTracker.connect();
    }

    @Override
    public void onResumeBusNearMe() {
        // The map is created only when the view has none yet, so a resume does not replace an
        // existing map.
        if (busNearMeView.getGoogleMap() == null) {
            busNearMeView.initializeGoogleMap();
        }
        // Updates are stopped in onPause and restarted here. The connection itself is opened in
        // onStart and closed in onStop.
        gpsTracker.startLocationUpdates();
    }

    @Override
    public void onPauseBusNearMe() {
        gpsTracker.stopLocationUpdates();
    }

    @Override
    public void onStopBusNearMe() {
        gpsTracker.disconnect();
    }

    /**
     * Set Maps
     */
    private void setMap() {
        // Fresh tables keep markers from an earlier response from being matched by position. The
        // view's markers are cleared, the builder is restarted and both listeners are attached
        // again on every rebuild.
        markersListWithLatlng.clear();
        markersListWithLatlng = null;
        markersListWithLatlng = new HashMap<String, Marker>();
        markersListWithTrip.clear();
        markersListWithTrip = null;
        markersListWithTrip = new HashMap<Marker, String>();
        selectedMarkers.clear();
        selectedMarkers = null;
        selectedMarkers = new ArrayList<Marker>();
        busNearMeView.clearMapMarkers();
        builder = null;
        builder = new LatLngBounds.Builder();
        // Info windows for every marker come from this presenter's getInfoWindow.
        busNearMeView.setGoogleMapInfoAdapter(this);
        busNearMeView.setGoogleMapMarkerListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // A null getTitle() leaves the click to default handling.
                if (marker.getTitle() == null) {
                    return false;
                }
                // Only markers whose getAlpha() equals 0.5 are handled here. Bus and boarding markers are
                // created with alpha(0.5f), selected ones get setAlpha(1f), and removeAllSelectedMarker gives
                // them setAlpha(0.5f) again. Returning true consumes the click.
                if (marker.getAlpha() == 0.5) {
                    removeAllSelectedMarker();
                    setSelectedMarker(marker);
                    showMarkerInfoByCentering(marker);
                    return true;
                }
                return false;
            }
        });
        busNearMeView.setGoogleMapInfoListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // More than one index means several trips share this marker, so a trip list is
                // shown instead of one trip's details.
                String tripIndexes = markersListWithTrip.get(marker);
                if (tripIndexes.contains(",")) {
                    String[] tripList = tripIndexes.split(",");
                    int totalIndex = tripList.length;
                    // For "0,2" this collects trackableTripDTO entries 0 and 2 in that order.
                    List<TripList> tripDTO = new ArrayList<>();
                    for (int index = 0; index < totalIndex; index++) {
                        int tripIndex = Integer.parseInt(tripList[index]);
                        tripDTO.add(trackableTripDTO.get(tripIndex));
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("addFavouriteTripList", (Serializable) tripDTO);
                    String itemName = marker.getTitle();
                    // Boarding titles have the form "name - time", so element 0 is the boarding
                    // point name.
                    String[] boardingPoint = itemName.split(" - ");
                    bundle.putString("selectedBoardingPoint", boardingPoint[0]);
                    busNearMeView.navigateToTripList(TRIPLIST_REQUEST_CODE, bundle);
                } else {
                    // A single trip opens its details: the shared TicketGoose gets the schedule id
                    // and today's date, and earlier boarding and destination picks are cleared
                    // before callBusMapAPI.
                    if (Utils.checkConnection(busNearMeView.getConnectivityManager())) {
                        selectTripPosition = Integer.parseInt(tripIndexes);
                        TripList tripDTO = trackableTripDTO.get(selectTripPosition);
                        String itemName = marker.getTitle();
                        String[] boardingPoint = itemName.split(" - ");
                        final TicketGoose ticketGoose = TicketGoose.getTicketGoose();
                        ticketGoose.setScheduleId(tripDTO.getScheduleId());
                        final Date date = Utils.getTodayDate();
                        // Today's date is formatted as yyyy-MM-dd before it is stored as the
                        // selected date.
                        final String dateString = Utils.getDateStringFromMS(date.getTime(), "yyyy-MM-dd");
                        ticketGoose.setSelectedDate(dateString);
                        ticketGoose.setBoardingPoint(null);
                        ticketGoose.setDestinationPoint(null);
                        callBusMapAPI(boardingPoint[0]);
                    } else {
                        busNearMeView.showMessage("No network connection found");
                    }
                }
            }
        });
        // tripDTOs lists trackable trips first, then non-trackable ones. It feeds only
        // onClickShowAll, while map indexes always refer to trackableTripDTO.
        trackableTripDTO = busNearMeResponseDTO.getTrackableTrips();
        final List<TripList> nonTrackableTrips = busNearMeResponseDTO.getNonTrackableTrips();
        if (nonTrackableTrips != null) {
            int trackableCount = trackableTripDTO.size();
            tripDTOs = new ArrayList<>();
            for (int index = 0; index < trackableCount; index++) {
                TripList tripDTO = trackableTripDTO.get(index);
                tripDTOs.add(tripDTO);
            }
            int nontrackCount = nonTrackableTrips.size();
            for (int index = 0; index < nontrackCount; index++) {
                TripList tripDTO = nonTrackableTrips.get(index);
                tripDTOs.add(tripDTO);
            }
        } else {
            // With no non-trackable list, tripDTOs is the same list object as trackableTripDTO.
            tripDTOs = trackableTripDTO;
        }
        setMapData();
    }

    /**
     * Set Map Data
     */
    private void setMapData() {
        // Only trips with bus coordinates get markers. Each stored index is the trip's position in
        // trackableTripDTO.
        int totalBusPointCount = trackableTripDTO.size();
        for (int index = 0; index < totalBusPointCount; index++) {
            final TripList busMapDTO = trackableTripDTO.get(index);
            final LatLng coordinates = busMapDTO.getBusLatlng();
            if (coordinates != null) {
                String key = coordinates.toString();
                Marker marker = addBusMarkersToMap(coordinates, busMapDTO);
                markersListWithLatlng.put(key, marker);
                markersListWithTrip.put(marker, String.valueOf(index));
                Map<String, SpList> boardingList = busMapDTO.getBoardingMap();
                if (boardingList != null) {
                    final Iterator<String> keys = boardingList.keySet().iterator();
                    while (keys.hasNext()) {
                        String timeKey = keys.next();
                        SpList spListDTO = boardingList.get(timeKey);
                        LatLng latlng = spListDTO.getLatLng();
                        if (latlng != null) {
                            key = latlng.toString();
                            // A marker already exists at this exact position, so the trip index is
                            // appended. If marker "1" is there and trip 3 boards there too, it
                            // becomes "1,3".
                            if (markersListWithLatlng.containsKey(key)) {
                                marker = markersListWithLatlng.get(key);
                                String indexes = markersListWithTrip.get(marker);
                                indexes = indexes + "," + index;
                                markersListWithTrip.put(marker, indexes);
                            } else {
                                // New boarding title is the map key, " - ", and the stop time
                                // formatted with pattern HH:mm.
                                String sPointName = timeKey + " - " + Utils.getOrdinaryTime(spListDTO.getSpTime(), "HH:mm");
                                marker = addBoardingMarkerToMap(latlng, sPointName);
                                markersListWithLatlng.put(key, marker);
                                markersListWithTrip.put(marker, String.valueOf(index));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * ADD BUS MARKERS TO MAP
     */
    private Marker addBusMarkersToMap(LatLng pos, TripList travelDTO) {
        builder.include(pos);
        // The title packs four fields joined by "--". getInfoWindow splits on "--" and
        // getTripMarkerContent reads parts 0 to 3 in this same order.
        String oprerator = travelDTO.getTravelsName() + "--" + getStringFare(travelDTO.getFare()) + "--" + travelDTO.getBusType() + "--" + travelDTO.getASeats();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(pos);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_green));
        markerOptions.title(oprerator);
        // Alpha 0.5 marks an unselected marker. The click listener only handles markers at exactly
        // 0.5.
        markerOptions.alpha(0.5f);
        return busNearMeView.addMarkerToMap(markerOptions);
    }

    /**
     * Joins all fares with "/": {450, 520} gives "450/520", and an empty array gives "".
     */
    private String getStringFare(int[] fare) {
        int totalPrice = fare.length;
        String strFare = "";
        for (int j = 0; j < totalPrice; j++) {
            String tmpFare = fare[j] + "";
            if (strFare.length() == 0) {
                strFare = tmpFare;
            } else {
                strFare = strFare + "/" + tmpFare;
            }
        }
        return strFare;
    }

    /**
     * ADD BOARDING MARKER TO MAP
     */
    private Marker addBoardingMarkerToMap(LatLng pos, String name) {
        builder.include(pos);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(pos);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.drop_point_orange));
        markerOptions.title(name);
        markerOptions.alpha(0.5f);
        return busNearMeView.addMarkerToMap(markerOptions);
    }

    /**
     * Change Selected Marker
     */
    private void setSelectedMarker(Marker marker) {
        // The local builder shadows the field, so the camera fits only this marker's trips, their
        // boarding points and the user.
        String tripIndexes = markersListWithTrip.get(marker);
        String[] tripList = tripIndexes.split(",");
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        int totalIndex = tripList.length;
        for (int index = 0; index < totalIndex; index++) {
            int tripIndex = Integer.parseInt(tripList[index]);
            final TripList busMapDTO = trackableTripDTO.get(tripIndex);
            final LatLng coordinates = busMapDTO.getBusLatlng();
            // The bus marker is found with the same toString key setMapData stored it under.
            Marker marker1 = markersListWithLatlng.get(coordinates.toString());
            addSelectedMarker(marker1);
            builder.include(coordinates);
            Map<String, SpList> boardingList = busMapDTO.getBoardingMap();
            if (boardingList != null) {
                final Iterator<String> keys = boardingList.keySet().iterator();
                while (keys.hasNext()) {
                    String timeKey = keys.next();
                    SpList spListDTO = boardingList.get(timeKey);
                    LatLng latlng = spListDTO.getLatLng();
                    if (latlng != null) {
                        String key = latlng.toString();
                        marker1 = markersListWithLatlng.get(key);
                        addSelectedMarker(marker1);
                        builder.include(latlng);
                    }
                }
            }
        }
        // The user marker must already exist here. plotCurrentPoint sets it right after setMap
        // attaches this listener.
        builder.include(busNearMeView.getUserMarker().getPosition());
        focusBuilder(builder);
    }

    /**
     * Zoom Maps
     */
    private void focusBuilder(LatLngBounds.Builder builder) {
        // Padding is 50 px around the bounds.
        busNearMeView.adjustCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50), true);
    }

    /**
     * Add Selected Markers to List
     */
    private void addSelectedMarker(Marker m) {
        // The contains check makes a marker shared by several trips in the group brighten and
        // bounce only once.
        if (!selectedMarkers.contains(m)) {
            m.setAlpha(1f);
            selectedMarkers.add(m);
            animateMarker(m);
        }
    }

    /**
     * Drops the marker from a point 100 screen pixels above its position back to it over 1500 ms
     * with a bounce.
     */
    private void animateMarker(final Marker marker) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final LatLng initial = marker.getPosition();
        final Projection projection = busNearMeView.getMapProjection();
        final Point initialPoint = projection.toScreenLocation(initial);
        initialPoint.offset(0, -100);
        final LatLng startLatLng = projection.fromScreenLocation(initialPoint);
        final Interpolator interpolator = new BounceInterpolator();
        final long duration = 1500;
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // At elapsed 0 the fraction is 0, so t starts at 0 and the marker sits at
                // startLatLng. At elapsed 750 the input is 0.5.
                float t = interpolator.getInterpolation((float) elapsed / duration);

                // Linear blend between the raised start and the real position, weighted by the
                // bounced t.
                double lng = t * initial.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * initial.latitude + (1 - t) * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));

                // Reposts about every 16 ms until t reaches 1, when the marker rests at its real
                // position.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    @Override
    public void onConnected() {
        // Location updates begin as soon as the tracker reports a connection.
        gpsTracker.startLocationUpdates();
    }

    @Override
    public void onDisConnected() {

    }

    @Override
    public void onLocationUpdated(final LatLng currentPoint) {
        plotCurrentPoint(currentPoint);
    }

    public void onAddressUpdated(LocationTracker.Tag tag) {

    }

    public void onLocationError(Exception e) {

    }

    /**
     * Plot Current Location Point
     */
    private void plotCurrentPoint(final LatLng currentPoint) {
        // The first fix, or the first after onSuccessfulAPI clears the user marker, rebuilds the
        // whole map. Later fixes only move the user marker.
        if (busNearMeView.getUserMarker() == null) {
            setMap();
            final Marker userMarker = addUserMarkerToMap(currentPoint);
            busNearMeView.setUserMarker(userMarker);
            // Padding is 70 px, so every plotted bus, boarding point and the user fit on screen.
            busNearMeView.adjustCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 70), true);
        } else {
            // A Handler made on the calling thread queues the move on that thread's looper.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    busNearMeView.setUserMarkerPosition(currentPoint);
                }
            });
        }

    }

    /**
     * ADD USER MARKER
     */
    private Marker addUserMarkerToMap(LatLng pos) {
        // The user marker has no title, so the click listener and getInfoWindow both leave it to
        // default handling.
        builder.include(pos);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(pos);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.user_grey));
        return busNearMeView.addMarkerToMap(markerOptions);
    }

    /**
     * When ShowAll is been Clicked
     */
    @Override
    public void onClickShowAll() {
        Bundle bundle = new Bundle();
        // Opens the trip list with every trip, trackable first.
        bundle.putSerializable("addFavouriteTripList", (Serializable) tripDTOs);
        busNearMeView.navigateToTripList(TRIPLIST_REQUEST_CODE, bundle);
    }

    /**
     * When Refresh is been Clicked
     */
    @Override
    public void onClickRefresh() {
        refresh();
    }

    @Override
    public void onGetResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result with requestCode 22 triggers a refresh. Other results are
        // ignored here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 22) {
                refresh();
            }
        }
    }

    /**
     * Refresh
     */
    private void refresh() {
        // Fetching needs both a network connection and location services enabled. Otherwise the
        // user gets a message or the GPS dialog.
        if (Utils.checkConnection(busNearMeView.getConnectivityManager())) {
            if (Utils.isLocationServiceEnabled(busNearMeView.getActivity())) {
                callBusNearMe();
            } else {
                showGpsAlert();
            }
        } else {
            busNearMeView.showMessage("No network connection found");
        }
    }

    /**
     * Show Gps Alert
     */
    private void showGpsAlert() {
        // The dialog is built once and reused on later calls.
        if (gpsDialog == null) {
            final AlertDialog.Builder dBuilder = new AlertDialog.Builder(busNearMeView.getActivity());
            dBuilder.setTitle("GPS Access Required");
            dBuilder.setMessage("Examplebus wants to access your GPS");
            dBuilder.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    busNearMeView.showLocationSettings();
                }
            });
            dBuilder.setNegativeButton("Ignore", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            gpsDialog = dBuilder.create();
        }
        gpsDialog.show();
    }

    /**
     * Call API For Find Nearby Trips
     */
    private void callBusNearMe() {
        busNearMeView.showProgressbar();
        final TicketGoose ticketGoose = TicketGoose.getTicketGoose();
        // Station ids are turned into strings by concatenation with "".
        final BusNearMeRequestDTO busNearMeRequestDTO = new BusNearMeRequestDTO("" + ticketGoose.getFromStation().getsId(), "" + ticketGoose.getToStation().getsId());
        busNearMeModel.findNearMeBuses(busNearMeRequestDTO);
    }

    /**
     * Successful Response Handler
     */
    @Override
    public void onSuccessfulAPI(BusNearMeResponseDTO busNearMeResponseDto) {
        busNearMeView.dismissProgessbar();
        // A response counts as valid only when it has at least one trackable trip.
        boolean valid = validateBusNearMe(busNearMeResponseDto);
        if (valid) {
            busNearMeResponseDTO = busNearMeResponseDto;
            // Clearing the user marker makes the next location fix go through setMap with the new
            // response.
            busNearMeView.setUserMarker(null);
            gpsTracker.startLocationUpdates();
        } else {
            busNearMeView.showMessage("No nearby buses available. Please pick from the search results.");
            Bundle bundle = new Bundle();
            // With no trackable trips, the user is sent to the trip list of non-trackable trips.
            bundle.putSerializable("addFavouriteTripList", (Serializable) busNearMeResponseDto.getNonTrackableTrips());
            busNearMeView.navigateToTripList(TRIPLIST_REQUEST_CODE, bundle);
        }
    }

    /**
     * Error Response Handler
     */
    @Override
    public void onFailureAPI(CustomException customException) {
        busNearMeView.dismissProgessbar();
        busNearMeView.showMessage(customException.getException());
    }

    /**
     * Check Whether Track List is Present or Not
     */
    private boolean validateBusNearMe(BusNearMeResponseDTO busNearMeResponseDTO) {
        final List<TripList> trackableTrips = busNearMeResponseDTO.getTrackableTrips();
        // A null or empty trackable list fails validation.
        if (trackableTrips != null && trackableTrips.size() != 0) {
            return true;
        }
        return false;
    }

    /**
     * Call BusMap WebService when a Marker's Info Window is Clicked
     */
    private void callBusMapAPI(final String boardingPoint) {
        busNearMeView.showProgressbar();
        // A separate listener keeps the trip-details result out of this presenter's own
        // onSuccessfulAPI.
        final IAPIListener iapiListener = new IAPIListener<TripDetailsResponseDTO>() {
            @Override
            public void onSuccessfulAPI(TripDetailsResponseDTO tripDetailsResponseDTO) {
                busNearMeView.dismissProgessbar();
                final Bundle bundle = new Bundle();
                bundle.putSerializable("busMap", tripDetailsResponseDTO);
                bundle.putString("selectedBoardingPoint", boardingPoint);
                busNearMeView.navigateToSeatSelection(bundle);
            }

            @Override
            public void onFailureAPI(CustomException customException) {
                busNearMeView.dismissProgessbar();
                busNearMeView.showMessage(customException.getException());
            }
        };
        // getTripDetails takes no arguments. The schedule id and date were stored on TicketGoose
        // just before this call.
        final TripDetailsModel busMapModel = new TripDetailsModel(iapiListener);
        busMapModel.getTripDetails();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Null title (the user marker) gives null. A "--" title is a bus marker. Any other title
        // is a boarding point.
        final String itemName = marker.getTitle();
        if (itemName == null) {
            return null;
        }
        if (itemName.contains("--")) {
            final String[] boardingPoint = itemName.split("--");
            return getTripMarkerContent(boardingPoint);
        }
        return busNearMeView.getBoardingMarkerContent(itemName);
    }

    @Override
    public View getInfoContents(Marker marker) {
        // With getInfoWindow returning a view, that view replaces the whole window. When it
        // returns null, Maps asks here, and null means the default window.
        return null;
    }

    private View getTripMarkerContent(String[] boardingPoint) {
        // The inflated root view must implement ITripMarkerRowView, or this cast fails.
        final ITripMarkerRowView iTripMarkerRowView = (ITripMarkerRowView) layoutInflater.inflate(R.layout.inflater_trip_marker_row, null);
        iTripMarkerRowView.setTravel(boardingPoint[0]);
        iTripMarkerRowView.setPrice(boardingPoint[1]);
        iTripMarkerRowView.setBusType(boardingPoint[2]);
        iTripMarkerRowView.setASeats(boardingPoint[3]);
        return (View) iTripMarkerRowView;
    }

    private void removeAllSelectedMarker() {
        // Each selected marker gets setAlpha(0.5f) again, the value bus and boarding markers were created
        // with.
        if (selectedMarkers != null) {
            int totalCount = selectedMarkers.size();
            if (totalCount > 0) {
                for (int index = 0; index < totalCount; index++) {
                    Marker marker = selectedMarkers.get(index);
                    marker.setAlpha(0.5f);
                }
            }
            selectedMarkers.clear();
            selectedMarkers = null;
            selectedMarkers = new ArrayList<Marker>();
        }
    }

    private void showMarkerInfoByCentering(Marker marker) {
        // Opens the info window and pans the camera so the marker is centered, without changing
        // zoom.
        marker.showInfoWindow();
        busNearMeView.adjustCamera(CameraUpdateFactory.newLatLng(marker.getPosition()), true);
    }
}
