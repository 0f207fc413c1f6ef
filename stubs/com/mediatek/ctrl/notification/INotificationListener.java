package com.mediatek.ctrl.notification;

/**
 * Stand-in for the vendor's watch SDK: what NotificationController tells its listener (the app's
 * NotificationListenerService2) when the watch acts on a notification.
 */
public interface INotificationListener {

    /**
     * The watch dismissed the notification with this id.
     */
    void onNotificationDismissed(int msgId);
}
