package com.hm.support;

import android.content.Context;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

/**
 * Turns a position into a postal address with Android's Geocoder.
 */
public class AddressResolver {

	/**
	 * A resolved address as one line of text.
	 */
	public static class Address {

		private final String text;

		Address(String text) {
			this.text = text;
		}

		/**
		 * The address lines joined by ", ", or null when nothing was found.
		 */
		public String getText() {
			return text;
		}
	}

	private final Geocoder geocoder;

	public AddressResolver(Context context) {
		geocoder = new Geocoder(context);
	}

	/**
	 * Blocks while the geocoder looks the position up, so it is called off the main thread.
	 */
	public Address resolve(LatLng position) throws IOException {
		List<android.location.Address> found = geocoder.getFromLocation(position.latitude,
				position.longitude, 1);
		if (found == null || found.isEmpty()) {
			return new Address(null);
		}
		android.location.Address address = found.get(0);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
			if (text.length() > 0) {
				text.append(", ");
			}
			text.append(address.getAddressLine(i));
		}
		return new Address(text.toString());
	}
}
