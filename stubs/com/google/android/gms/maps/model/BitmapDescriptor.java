package com.google.android.gms.maps.model;

/**
 * Map renderer stand-in (replaces Google Maps): names a marker icon by its drawable resource.
 * The plain renderer draws markers as dots, so the icon is only kept.
 */
public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
