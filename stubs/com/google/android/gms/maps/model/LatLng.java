package com.google.android.gms.maps.model;

/**
 * Map renderer stand-in (replaces Google Maps): a point in degrees. The app reads it both as
 * latitude / longitude and under the short names a / b.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;
    public final double a;
    public final double b;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.a = latitude;
        this.b = longitude;
    }
}
