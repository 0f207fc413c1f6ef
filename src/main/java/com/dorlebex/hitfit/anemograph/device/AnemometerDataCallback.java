/*
 * Receives each forwarded Bluetooth text line and link-state changes (0 offline, 1 online).
 */
package com.dorlebex.hitfit.anemograph.device;

public interface AnemometerDataCallback {
    void onData(String data);
    void onConnectChange(int newState);
}
