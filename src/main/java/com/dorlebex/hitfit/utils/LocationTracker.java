package com.dorlebex.hitfit.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Wraps the GPS provider's location updates for the GPS sport recording: hands each fix to the
 * registered listeners and reports how many satellites the fix uses.
 */
public class LocationTracker {
    private static final String TAG = "LocationTracker";
    // One fix per second at most, whatever the distance moved.
    private static final long MIN_TIME_MS = 1000;

    private static LocationTracker instance;

    private LocationManager locationManager;
    private SatelliteCountCallback satelliteCallback;
    private boolean updating;
    private final List<GpsUpdateListener> gpsListeners = new CopyOnWriteArrayList<>();

    public interface GpsUpdateListener {
        void onGPSUpdate(Location location);
    }

    public interface SatelliteCountCallback {
        void onSatelliteCount(int count);
    }

    public static synchronized LocationTracker getInstance() {
        if (instance == null) {
            instance = new LocationTracker();
        }
        return instance;
    }

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            for (GpsUpdateListener listener : gpsListeners) {
                listener.onGPSUpdate(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    // Counts the satellites used in the current fix (API 24 and later).
    private GnssStatus.Callback gnssCallback;

    /**
     * Gets the location service and starts listening for the satellite status.
     */
    @SuppressLint("MissingPermission")
    public void init() {
        if (locationManager == null) {
            locationManager = (LocationManager) HitFitApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        }
        if (locationManager == null || gnssCallback != null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        GnssStatus.Callback callback = new GnssStatus.Callback() {
            @Override
            public void onSatelliteStatusChanged(GnssStatus status) {
                int used = 0;
                for (int i = 0; i < status.getSatelliteCount(); i++) {
                    if (status.usedInFix(i)) {
                        used++;
                    }
                }
                if (satelliteCallback != null) {
                    satelliteCallback.onSatelliteCount(used);
                }
            }
        };
        try {
            locationManager.registerGnssStatusCallback(callback, new android.os.Handler(Looper.getMainLooper()));
            gnssCallback = callback;
        } catch (SecurityException e) {
            Log.e(TAG, "init: no location permission", e);
        }
    }

    public void setSatelliteCallback(SatelliteCountCallback callback) {
        satelliteCallback = callback;
    }

    public void addGpsListener(GpsUpdateListener listener) {
        if (listener != null && !gpsListeners.contains(listener)) {
            gpsListeners.add(listener);
        }
    }

    public void removeGpsListener(GpsUpdateListener listener) {
        gpsListeners.remove(listener);
    }

    @SuppressLint("MissingPermission")
    public void startLocationUpdates() {
        init();
        if (locationManager == null || updating) {
            return;
        }
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_MS, 0f,
                    locationListener, Looper.getMainLooper());
            updating = true;
        } catch (SecurityException | IllegalArgumentException e) {
            Log.e(TAG, "startLocationUpdates: GPS not available", e);
        }
    }

    public void stopLocationUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        updating = false;
    }

    /**
     * Distance between the two points along the earth's surface, in metres.
     */
    public double calculateDistance(LatLng end, LatLng start) {
        float[] results = new float[1];
        Location.distanceBetween(start.latitude, start.longitude, end.latitude, end.longitude, results);
        return results[0];
    }
}
