/*
 * Map contract for choosing a cab location. Like the boarding map, it sets labels, marker content
 * and map callbacks, and it returns the chosen place as a result.
 */
package com.hm.ticketgoose.view.iview;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.maps.GoogleMap;

public interface CabMapView extends IMapView {
    void setOrigin(String orig);

    void setDestination(String dest);

    View getBoardingMarkerContent(String boardingTitle);

    WindowManager getWindowManager();

    boolean isGoogleMapNull();

    void setResultToCabLocation(Bundle data);

    void setGoogleMapInfoListner(GoogleMap.OnInfoWindowClickListener infoListner);
    /**
     * The drag listener lets a marker be moved by hand to pick the point.
     */
    void setGoogleMapMarkerDragListner(GoogleMap.OnMarkerDragListener dragListner);

    void setGoogleMapInfoAdapter(GoogleMap.InfoWindowAdapter infoWindowAdapter);

    void setGoogleMapMarkerListener(GoogleMap.OnMarkerClickListener markerClickListener);
}
