package com.dorlebex.hitfit.receiver.notification;

/**
 * Notification listener MainService can hold (setNotificationReceiver). From API 18 on the system's
 * notification listener, NotificationReceiver18, does this work, and nothing registers one.
 */
public class NotificationReceiver {
}
