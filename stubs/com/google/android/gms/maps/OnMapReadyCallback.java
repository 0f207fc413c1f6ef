package com.google.android.gms.maps;

/**
 * Map renderer stand-in (replaces Google Maps): receives the map from SupportMapFragment.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap map);
}
