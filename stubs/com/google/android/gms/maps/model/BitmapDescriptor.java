package com.google.android.gms.maps.model;

/**
 * Map renderer stand-in (replaces Google Maps): a marker icon. The plain renderer draws markers
 * as dots, so it holds nothing.
 */
public class BitmapDescriptor {
}
