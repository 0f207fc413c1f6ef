package com.dorlebex.hitfit.receiver.notification;

import android.content.Intent;
import android.util.Log;

import com.dorlebex.hitfit.utils.HitFitApplication;
import com.mediatek.ctrl.notification.INotificationListener;

/**
 * Listener MainService gives the watch SDK's NotificationController. When the watch dismisses a
 * notification, NotificationReceiver18 is started with its id ("msgid"); it drops the pending
 * entry and cancels the notification on the phone.
 */
public class NotificationListenerService2 implements INotificationListener {
    private static final String TAG = "NotificationListener2";

    @Override
    public void onNotificationDismissed(int msgId) {
        Log.d(TAG, "onNotificationDismissed: " + msgId);
        HitFitApplication context = HitFitApplication.getInstance();
        Intent intent = new Intent(context, NotificationReceiver18.class);
        intent.putExtra("msgid", msgId);
        try {
            context.startService(intent);
        } catch (Exception e) {
            Log.e(TAG, "cannot reach NotificationReceiver18", e);
        }
    }
}
