package com.dorlebex.hitfit.utils;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * The kind of network the phone is on.
 */
public class NetworkState {

    /**
     * ConnectivityManager.TYPE_* of the connected network (e.g. TYPE_WIFI), or -1 without a
     * connection.
     */
    public static int getNetworkType(Context context) {
        if (!AppUtils.isNetworkConnected(context)) {
            return -1;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo().getType();
    }
}
