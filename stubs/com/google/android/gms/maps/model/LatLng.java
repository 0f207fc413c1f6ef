package com.google.android.gms.maps.model;

/**
 * Map renderer stand-in (replaces Google Maps): a point in degrees.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
