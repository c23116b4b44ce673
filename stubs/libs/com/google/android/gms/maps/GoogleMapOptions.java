// Stand-in for Google Play services maps: options for a new map fragment, kept as given (can't be had here: needs Play services and a map renderer).
package com.google.android.gms.maps;

public final class GoogleMapOptions {
    boolean zOrderOnTop;
    boolean zoomControlsEnabled = true;

    public GoogleMapOptions zOrderOnTop(boolean zOrderOnTop) {
        this.zOrderOnTop = zOrderOnTop;
        return this;
    }

    public GoogleMapOptions zoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
        return this;
    }
}
