package com.adups.iport.utils;

import android.util.Log;

/**
 * Stand-in for the Adups FOTA SDK's log helper (obfuscated name kept as the app calls it):
 * a() logs at debug level, d() at error level.
 */
public class c {
    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.e(tag, msg);
    }
}
