package com.dorlebex.hitfit.utils.location;

import android.content.Context;
import android.location.LocationManager;

/**
 * State of the phone's GPS.
 */
public class GpsUtils {

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
