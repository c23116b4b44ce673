package com.hm.support;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the device's location with Android's LocationManager, over every enabled provider but
 * the passive one, and tells its observer on the main thread.
 */
public class LocationTracker implements LocationController, LocationListener {

	private static final String TAG = "LocationTracker";
	private static final long MIN_UPDATE_TIME = 5000L;

	/**
	 * Identifies an address update that comes from this tracker.
	 */
	public static class Tag {
	}

	private final LocationManager locationManager;
	private final LocationObserver observer;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean connected;
	private boolean updating;
	private Location lastLocation;

	public LocationTracker(Activity activity, LocationObserver observer) {
		this.locationManager = (LocationManager) activity.getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
		this.observer = observer;
	}

	/**
	 * Connects, and tells the observer afterwards, as a connection that completes on its own.
	 */
	@Override
	public void connect() {
		if (connected) {
			return;
		}
		connected = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (connected) {
					observer.onConnected();
				}
			}
		});
	}

	@Override
	public void disconnect() {
		stopLocationUpdates();
		if (connected) {
			connected = false;
			observer.onDisConnected();
		}
	}

	@Override
	public void startLocationUpdates() {
		if (updating) {
			return;
		}
		List<String> providers = getProviders();
		if (providers.isEmpty()) {
			observer.onLocationError(new IllegalStateException("No location provider is enabled"));
			return;
		}
		try {
			for (String provider : providers) {
				locationManager.requestLocationUpdates(provider, MIN_UPDATE_TIME, 0F, this,
						Looper.getMainLooper());
			}
			updating = true;
		} catch (SecurityException e) {
			locationManager.removeUpdates(this);
			observer.onLocationError(e);
		}
	}

	@Override
	public void stopLocationUpdates() {
		if (updating) {
			locationManager.removeUpdates(this);
			updating = false;
		}
	}

	@Override
	public LatLng getLastLatLng() {
		Location newest = lastLocation;
		try {
			for (String provider : getProviders()) {
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null && (newest == null || location.getTime() > newest.getTime())) {
					newest = location;
				}
			}
		} catch (SecurityException e) {
			Logger.logWarning(TAG, e.toString());
		}
		return newest == null ? null : new LatLng(newest.getLatitude(), newest.getLongitude());
	}

	private List<String> getProviders() {
		List<String> providers = new ArrayList<String>(locationManager.getProviders(true));
		providers.remove(LocationManager.PASSIVE_PROVIDER);
		return providers;
	}

	@Override
	public void onLocationChanged(Location location) {
		lastLocation = location;
		observer.onLocationUpdated(new LatLng(location.getLatitude(), location.getLongitude()));
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
