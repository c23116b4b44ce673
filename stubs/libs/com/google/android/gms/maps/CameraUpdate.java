// Stand-in for Google Play services maps: a camera move, applied by GoogleMap.moveCamera/animateCamera (can't be had here: needs Play services and a map renderer).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    final CameraPosition position;   // target and/or zoom; a null target keeps the current one
    final boolean keepZoom;
    final LatLngBounds bounds;

    CameraUpdate(CameraPosition position, boolean keepZoom, LatLngBounds bounds) {
        this.position = position;
        this.keepZoom = keepZoom;
        this.bounds = bounds;
    }

    CameraPosition applyTo(CameraPosition current) {
        if (bounds != null) {
            double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                    bounds.northeast.longitude - bounds.southwest.longitude);
            float zoom = span <= 0 ? 21f : (float) Math.max(2, Math.min(21, Math.log(360.0 / span) / Math.log(2)));
            return new CameraPosition(bounds.getCenter(), zoom);
        }
        return new CameraPosition(position.target != null ? position.target : current.target,
                keepZoom ? current.zoom : position.zoom);
    }
}
