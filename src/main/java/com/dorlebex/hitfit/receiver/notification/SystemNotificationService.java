package com.dorlebex.hitfit.receiver.notification;

/**
 * System notification forwarding that MainService has a field for but never creates; the work is
 * done by NotificationReceiver18.
 */
public class SystemNotificationService {
}
