// Stand-in for Google Play services maps: told when a map is ready (can't be had here: needs Play services and a map renderer).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
