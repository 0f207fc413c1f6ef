package com.dorlebex.hitfit.fota;

import android.content.Context;
import android.content.Intent;

/**
 * Sends the firmware-update broadcasts (check result, download and update progress, errors) that
 * the update screen listens to. They stay inside the app.
 */
public class BroadcastHelper {

    public static void sendBroadcast(Context context, String action) {
        context.sendBroadcast(newIntent(context, action));
    }

    public static void sendBroadcast(Context context, String key, int value, String action) {
        Intent intent = newIntent(context, action);
        intent.putExtra(key, value);
        context.sendBroadcast(intent);
    }

    public static void sendBroadcast(Context context, String key, String value, String action) {
        Intent intent = newIntent(context, action);
        intent.putExtra(key, value);
        context.sendBroadcast(intent);
    }

    private static Intent newIntent(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
