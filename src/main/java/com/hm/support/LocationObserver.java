package com.hm.support;

import com.google.android.gms.maps.model.LatLng;

/**
 * Receives a LocationController's callbacks, on the main thread.
 */
public interface LocationObserver {

	void onConnected();

	void onDisConnected();

	void onLocationUpdated(LatLng position);

	void onLocationError(Exception error);
}
