/*
 * Fetches a one-off device position from the GPS and network providers and picks one of them.
 * Class loading takes the LocationManager from the application and a snapshot of the providers
 * enabled at that moment, so later changes to that set are not seen. getLocation calls the GPS
 * getter, then the network getter, and afterwards unregisters both listeners, so calling either
 * getter on its own leaves its updates registered. The listeners and the getters both write the
 * static gpsLocation and networkLocation fields, and each write replaces the previous value.
 */
package com.dorlebex.hitfit.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

public class LocationHelper {

    static LocationManager locationManager;
    /**
     * Filled once at class load; getLocation only logs it and tests it for the network provider.
     */
    static List<String> providers;
    static Location gpsLocation;

    static Location networkLocation;
    static LocationListener gpsListener;
    static LocationListener networkListener;

    static {
        //获取位置
        locationManager = (LocationManager) HitFitApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);

        providers = locationManager.getProviders(true);

        // Registered by getGpsLocation; each fix it receives overwrites gpsLocation, which the
        // getter's next read of the last known location may replace again.
        gpsListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                gpsLocation = location;
                Log.d("yht999", "GPS location changed. ");
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                Log.d("yht999", "GPS status changed. ");
            }

            @Override
            public void onProviderEnabled(String provider) {
                Log.d("yht999", "GPS provider enabled. ");
            }

            @Override
            public void onProviderDisabled(String provider) {
                Log.d("yht999", "GPS provider disabled. ");
            }
        };

        networkListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                networkLocation = location;
                Log.d("yht999", "Network location changed. ");
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                Log.d("yht999", "Network status changed. ");
            }

            @Override
            public void onProviderEnabled(String provider) {
                Log.d("yht999", "Network provider enabled. ");
            }

            @Override
            public void onProviderDisabled(String provider) {
                Log.d("yht999", "Network provider disabled. ");
            }
        };
    }

    @SuppressLint("MissingPermission")
    public static Location getGpsLocation() {

        try {
            // Asks for updates at least 3000 ms and 1 metre apart so the provider is active, but
            // the value returned comes from the cached last known location, not from the listener.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    3000, 1, gpsListener);
            // The three reads run back to back with no wait between them; the first non-null fix
            // is returned, and after three nulls the method returns null.
            for (int i=0; i<3; i++) {

                gpsLocation = locationManager
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);

                if (gpsLocation != null) {
                    Log.d("yht999", "GPS latitude is " + gpsLocation.getLatitude() +
                            " and longitude is " + gpsLocation.getLongitude());
                    return gpsLocation;
                } else {
                    Log.d("yht999", "locationGPS is null.");
                }
            }
            Log.d("yht999", "GPS latitude is invalid.");
            return null;
            //gps框内最近一次获取到的位置。

        } catch (SecurityException e) {
            // A missing location permission surfaces here, and the caller then gets null just as
            // for a missing fix.
            Log.d("yht999", "The exception content is " + e.toString());
            return null;
        }
    }

    @SuppressLint("MissingPermission")
    public static Location getNetworkLocation() {

        // Only logs whether the network provider is enabled; the request below runs either way.
        Log.d("yht999", "Network provider enable. " + locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        try {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    3000, 1, networkListener);

            for (int i=0; i<3; i++) {

                networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                if (networkLocation != null) {
                    Log.d("yht999", "Network latitude is " + networkLocation.getLatitude() +
                            " and longitude is " + networkLocation.getLongitude());
                    return networkLocation;
                } else {
                    Log.d("yht999", "locationNetwork is null");
                }
            }
            Log.d("yht999", "Network location is invalid");
            return null;
            //network框内最近一次获取到的位置。
        } catch (SecurityException e) {
            Log.d("yht999", "The Exception content is " + e.toString());
            return null;
        }
    }

    // 获取经纬度有关信息
    public static Location getLocation() {

        boolean hasNetworkProvider;
        boolean hasGpsProvider;
        boolean hasPassiveProvider;
        boolean hasHybridProvider;
        Location networkResult = null;
        Location gpsResult = null;

        for (String p : providers) {
            Log.d("yht999", "It has the provider " + p);
        }

        gpsResult = getGpsLocation();
        try {
            // The try/finally unregisters both listeners even if this call throws an unchecked
            // exception; a SecurityException is already turned into null inside the getter.
            networkResult = getNetworkLocation();
        } finally {
            try {
                Log.d("dorlebex1", "getLatitudeAndLongitude: *****");
                locationManager.removeUpdates(networkListener);
                locationManager.removeUpdates(gpsListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // These flags come from the class-load snapshot, not from the current provider state.
        hasNetworkProvider = providers.contains(LocationManager.NETWORK_PROVIDER);
        hasGpsProvider = providers.contains(LocationManager.GPS_PROVIDER);
        hasPassiveProvider = providers.contains(LocationManager.PASSIVE_PROVIDER);
        hasHybridProvider = providers.contains("hybrid");

        // GPS wins whenever it has a fix, and the network result is used only when GPS returned
        // null; the two inner branches differ only in their log text.
        if (gpsResult != null) {
            if (networkResult != null) {
                Log.d("yht999", "L h 3");
                return gpsResult;
            } else {
                Log.d("yht999", "L h 2");
                return gpsResult;
            }
        } else {
            if (networkResult != null) {
                Log.d("yht999", "L h 1");
                return networkResult;
            } else {
                // With no fix from either provider, a toast asks the user to allow network
                // location, and it is shown only when the network provider was missing from the
                // snapshot.
                if (!hasNetworkProvider) {
                    Log.d("yht999", "Please change the location mode to allow the WLAN or mobile networks.");
                    Toast.makeText(HitFitApplication.getInstance().getContext(), "Please change the location mode to allow the WLAN or mobile networks.",
                            Toast.LENGTH_LONG).show();
                }
                Log.d("yht999", hasNetworkProvider + " L h 0");
                return null;
            }
        }
    }
}
