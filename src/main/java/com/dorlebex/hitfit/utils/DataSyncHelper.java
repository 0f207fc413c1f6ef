package com.dorlebex.hitfit.utils;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.model.controlMode.imp.Notification;

/**
 * Asks for a data sync with the watch from code that has no screen of its own.
 */
public class DataSyncHelper {
    private static DataSyncHelper instance;

    public static synchronized DataSyncHelper getInstance() {
        if (instance == null) {
            instance = new DataSyncHelper();
        }
        return instance;
    }

    /**
     * Sends public type 1001, the same request MainService's resync sends: the main page then
     * starts the sync unless a firmware update is running.
     */
    public void requestSync() {
        Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 1001, null));
    }
}
