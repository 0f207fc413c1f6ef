/*
 * Static helpers that query Android system services and the contacts provider: lock-screen and
 * screen state, active network connectivity, whether a named service is running, a contact name
 * for a phone number, and a reverse lookup in the shared NotificationStore map. Each method is
 * independent and takes what it needs as arguments.
 */
package com.dorlebex.hitfit.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.util.Log;

import com.dorlebex.hitfit.receiver.notification.NotificationStore;

import java.util.List;
import java.util.Map;

public class AppUtils {

    private static int lastState;
    private static int currentState;
    private static int defaultFlags = 36864;

    /**
     * Returns the keyguard's restricted-input mode, which is true while the lock screen is shown,
     * and logs the value first.
     */
    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        Boolean isLock = km.inKeyguardRestrictedInputMode();
        Log.i("AppManager/Util", "isScreenOn(), isScreenOn=" + isLock);
        return isLock;
    }

    public static boolean isNetworkConnected(Context context) {
        Boolean isConnected = false;

        ConnectivityManager mgrConn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo ni = null;

        if (mgrConn != null) {
            ni = mgrConn.getActiveNetworkInfo();
        }

        if (ni != null) {
            // Both checks must pass, so any state other than CONNECTED returns false, as does a
            // missing manager or no active network.
            isConnected = ni.isConnected() && ni.getState() == android.net.NetworkInfo.State.CONNECTED;
        }

        return isConnected;
    }

    /**
     * Reverse lookup that returns the key of the first NotificationStore entry whose value equals
     * pkg, or null when none does. The stored value's equals decides the match, and with duplicate
     * values the map's iteration order picks the key.
     */
    public static String findKeyByValue(CharSequence pkg) {
        String origPkg = null;
        for (Map.Entry<Object, Object> entry : NotificationStore.getInstance().getMap().entrySet()) {
            if (entry.getValue() != null && entry.getValue().equals(pkg)) {
                origPkg = entry.getKey().toString();
                break;
            }
        }
        return origPkg;
    }

    public static boolean isServiceRunning(Context context, String service_name) {
        boolean isRunning = false;
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 40 running services the system reports are examined, so a service beyond
        // that count reads as not running.
        List<ActivityManager.RunningServiceInfo> serviceList = mActivityManager.getRunningServices(40);

        if (serviceList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().toString().equals(service_name) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        Boolean isScreenOn = powerManager.isScreenOn();

        Log.i("AppManager/Util", "isScreenOn(), isScreenOn=" + isScreenOn);
        return isScreenOn;
    }

    /**
     * Returns null for null or empty input. Otherwise the number itself is the fallback, so no
     * matching contact or a failed query returns it unchanged: "12345" with no match gives
     * "12345".
     */
    public static String getContactName(Context context, String phone) {
        if (phone == null) {
            return null;
        } else if (phone.equals("")) {
            return null;
        }

        String name = phone;
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
            Log.i("AppManager/Util", "getContactName(), contactName=" + name);
        } catch (Exception e) {
            Log.i("AppManager/Util", "getContactName Exception");
        }
        return name;
    }


}
