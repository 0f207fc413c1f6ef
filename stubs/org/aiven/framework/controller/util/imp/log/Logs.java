// Replacement of the outside org.aiven.framework, written from how the app calls it.
package org.aiven.framework.controller.util.imp.log;

import android.util.Log;

/** Log helpers over android.util.Log. */
public class Logs {

    private static final String TAG = "aiven.framework";

    public static void logPint(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logE(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
