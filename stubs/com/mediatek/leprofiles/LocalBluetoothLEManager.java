package com.mediatek.leprofiles;

import com.mediatek.wearable.Controller;

/**
 * Stand-in for the vendor's watch SDK: the proximity (link-loss and range alert) settings of the
 * watch link. Each update is sent to the watch as command "pxp" with the seven values, space
 * separated, in call order (booleans as 1 and 0).
 */
public class LocalBluetoothLEManager {
    private static LocalBluetoothLEManager instance;
    // Carries the settings to the device stand-in; it is not added to WearableManager.
    private final Controller link = new Controller("LocalBluetoothLEManager", 9);

    public static synchronized LocalBluetoothLEManager getInstance() {
        if (instance == null) {
            instance = new LocalBluetoothLEManager();
        }
        return instance;
    }

    private LocalBluetoothLEManager() {
    }

    /**
     * The last two values are passed on as given.
     */
    public void updatePxpParams(boolean alertEnabled, boolean rangeAlertEnabled, int rangeType,
                                int rangeValue, boolean disconnectAlertEnabled, int value6,
                                int value7) {
        String params = bit(alertEnabled) + " " + bit(rangeAlertEnabled) + " " + rangeType + " "
                + rangeValue + " " + bit(disconnectAlertEnabled) + " " + value6 + " " + value7;
        link.send("pxp", params.getBytes(), false, false, 0);
    }

    private static int bit(boolean value) {
        return value ? 1 : 0;
    }
}
