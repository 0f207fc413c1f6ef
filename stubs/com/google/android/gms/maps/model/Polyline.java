package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Map renderer stand-in (replaces Google Maps): a line on a map.
 */
public class Polyline {
    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public int getColor() {
        return options.getColor();
    }

    public float getWidth() {
        return options.getWidth();
    }
}
