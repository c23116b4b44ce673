/*
 * Map contract for choosing a boarding point. It adds origin and destination labels, marker
 * content views and three map callbacks to IMapView.
 */
package com.hm.ticketgoose.view.iview;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.maps.GoogleMap;

public interface BoardingMapView extends IMapView {
    void setOrigin(String orig);

    void setDestination(String dest);

    View getBoardingMarkerContent(String boardingTitle);

    WindowManager getWindowManager();

    /**
     * Reports whether the map object is absent, since the listener and adapter setters below act
     * on that map.
     */
    boolean isGoogleMapNull();

    /**
     * Hands the chosen boarding data back as the result for seat selection.
     */
    void setResultToSeatSelection(Bundle data);

    void setGoogleMapInfoListner(GoogleMap.OnInfoWindowClickListener infoListner);

    void setGoogleMapInfoAdapter(GoogleMap.InfoWindowAdapter infoWindowAdapter);

    void setGoogleMapMarkerListener(GoogleMap.OnMarkerClickListener markerClickListener);
}
