package com.google.android.gms.common;

import android.content.Context;

/**
 * Map renderer stand-in (replaces Google Play services' availability check): isGooglePlayServicesAvailable
 * returns 0 (available), since the stand-in map renderer is part of the app and always present.
 */
public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }
}
