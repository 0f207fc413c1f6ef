package com.dorlebex.hitfit.receiver.notification;

import android.content.Context;

import com.dorlebex.hitfit.utils.AppUtils;

/**
 * Answers for NotificationReceiver18 whether an app outside the fixed list (calls, SMS, Facebook,
 * ...) was selected for the watch, and which index it has in NotificationStore.
 */
public class AppFilter {

    public static boolean isAppSelected(Context context, String packageName) {
        return getAppIndex(context, packageName) >= 0;
    }

    /**
     * Stores the user's choice from the app list (AppNotifyAdapter).
     */
    public static void setAppSelected(Context context, String packageName, boolean selected) {
        if (selected) {
            NotificationStore.getInstance().addApp(packageName);
        } else {
            NotificationStore.getInstance().removeApp(packageName);
        }
    }

    /**
     * The app's index in the selection, or -1 when it is not selected.
     */
    public static int getAppIndex(Context context, String packageName) {
        String key = AppUtils.findKeyByValue(packageName);
        return key == null ? -1 : Integer.parseInt(key);
    }
}
