package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Map renderer stand-in (replaces Google Maps): a camera move, made by CameraUpdateFactory.
 */
public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
