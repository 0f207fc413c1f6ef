/*
 * Converts density-independent and scale-independent sizes to whole pixels through a lazily
 * created singleton. Both conversions scale by the display metrics of the resources and round to
 * the nearest pixel.
 */
package com.dorlebex.hitfit.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

/**
 * 像素单位
 */
public class DisplayUnits {
    private static DisplayUnits instance;

    public static DisplayUnits getInstance() {
        if (instance == null) {
            instance = new DisplayUnits();
        }
        return instance;
    }

    public int dpToPx(float dip, Context context) {
        Resources r = context.getResources();
        // px/dip = dpi / 160
        int densityDpi = r.getDisplayMetrics().densityDpi;
        // densityDpi 240 gives a factor of 1.5, so 3 dp becomes 4.5, and the +0.5 below rounds it
        // to 5.
        float px = dip * (densityDpi / 160f);
        return (int) (px + 0.5f);
    }

    public int spToPx(float sp, Context context) {
        // A null context falls back to system resources, while dpToPx has no such fallback.
        Resources r = context == null ? Resources.getSystem() : context.getResources();
        float px = sp * r.getDisplayMetrics().scaledDensity;
        Log.d("8888", "sp2px: " + px);
        return (int) (px + 0.5f);
    }
}
