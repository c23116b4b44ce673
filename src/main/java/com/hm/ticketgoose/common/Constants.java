package com.hm.ticketgoose.common;

import com.google.android.gms.maps.model.LatLng;

/**
 * Values shared by the classes that implement it.
 */
public interface Constants {

    /**
     * Where the maps start before a position is known: the middle of India.
     */
    LatLng IndiaLatLng = new LatLng(22.0, 79.0);
}
