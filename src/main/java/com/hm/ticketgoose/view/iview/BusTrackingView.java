/*
 * Contract for the live bus tracking map. The implementer shows time left, address, heading and
 * landmark, draws the route polyline and reports whether the map is ready.
 */
package com.hm.ticketgoose.view.iview;

import com.google.android.gms.maps.model.PolylineOptions;

public interface BusTrackingView extends IMapView{
    void setTimeLeftSpan(String value);

    void setTimeLeftLabel(String value);

    void setAddress(String value);

    void setHeading(String value);

    void setLandmark(String value);

    void drawRouteOnMap(PolylineOptions polyRoute);

    boolean isGoogleMapReady();

    void showLocationSettings();
}
