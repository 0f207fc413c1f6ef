package com.google.android.gms.common;

import android.content.Context;

/**
 * Map renderer stand-in (replaces Google Play services' availability check): a(Context) returns
 * 0 (available), since the stand-in map renderer is part of the app and always present.
 */
public class b {

    public static int a(Context context) {
        return 0;
    }
}
