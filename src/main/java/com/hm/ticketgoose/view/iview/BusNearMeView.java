/*
 * Map contract for finding buses near the user. The implementer sets route labels, installs the
 * marker and info-window callbacks, and keeps the user's marker. It also exposes the map, zoom and
 * projection that are needed to place markers.
 */
package com.hm.ticketgoose.view.iview;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public interface BusNearMeView extends IMapView{
    void setOrigin(String orig);

    void setDestination(String dest);

    void navigateToSeatSelection(Bundle data);

    void navigateToTripList(int requestCode, Bundle data);

    void setGoogleMapInfoListener(GoogleMap.OnInfoWindowClickListener infoWindowClickListener);

    void setGoogleMapInfoAdapter(GoogleMap.InfoWindowAdapter infoWindowAdapter);

    void setGoogleMapMarkerListener(GoogleMap.OnMarkerClickListener markerClickListener);

    /**
     * setUserMarker stores a marker, and setUserMarkerPosition moves the user to a new LatLng.
     */
    void setUserMarker(Marker userMarker);

    void setUserMarkerPosition(LatLng userPos);

    void showLocationSettings();

    View getBoardingMarkerContent(String s);

    WindowManager getWindowManager();

    float getMapZoom();

    GoogleMap getGoogleMap();

    Marker getUserMarker();

    /**
     * The projection converts between screen points and map coordinates.
     */
    Projection getMapProjection();
}
