package com.google.android.gms.maps.model;

/**
 * Map renderer stand-in (replaces Google Maps): makes marker icons.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
