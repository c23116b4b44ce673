package com.hm.support;

import com.google.android.gms.maps.model.LatLng;

/**
 * A source of the device's location. After connect() the observer hears onConnected(); between
 * startLocationUpdates() and stopLocationUpdates() it hears each new fix.
 */
public interface LocationController {

	void connect();

	void disconnect();

	void startLocationUpdates();

	void stopLocationUpdates();

	/**
	 * The newest known position, or null when there is none yet.
	 */
	LatLng getLastLatLng();
}
