package com.google.android.gms.maps.model;

/**
 * Map renderer stand-in (replaces Google Maps): describes a marker. The plain renderer draws
 * markers as dots at their position, so the title and the icon are not kept.
 */
public class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
