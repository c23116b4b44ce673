// Stand-in for Google Play services maps: a marker the map keeps; showInfoWindow asks the map's info window adapter for its view (can't be had here: needs Play services and a map renderer).
package com.google.android.gms.maps.model;

public final class Marker {
    /** Called back by showInfoWindow; the map that added the marker sets it. */
    public interface InfoWindowHost {
        void showInfoWindow(Marker marker);
    }

    private final InfoWindowHost host;
    private LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private final boolean draggable;
    private float alpha;

    public Marker(InfoWindowHost host, MarkerOptions options) {
        this.host = host;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
        this.alpha = options.getAlpha();
        this.draggable = options.isDraggable();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }
}
