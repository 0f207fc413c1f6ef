package com.google.android.gms.maps.model;

/**
 * Map renderer stand-in (replaces Google Maps): a marker on a map.
 */
public class Marker {
    private final MarkerOptions options;
    private final Runnable remover;

    /**
     * remover takes the marker off its map.
     */
    public Marker(MarkerOptions options, Runnable remover) {
        this.options = options;
        this.remover = remover;
    }

    public void remove() {
        remover.run();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }
}
