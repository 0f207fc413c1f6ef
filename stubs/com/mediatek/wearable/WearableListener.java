package com.mediatek.wearable;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the vendor's watch SDK: told by WearableManager of link changes.
 */
public interface WearableListener {

    /**
     * The connection state went from oldState to newState (3 connected, 5 disconnected).
     */
    void onConnectChange(int oldState, int newState);

    /**
     * Another remote device was set.
     */
    void onDeviceChange(BluetoothDevice device);

    /**
     * A scan found this device.
     */
    void onDeviceScan(BluetoothDevice device);

    /**
     * The working mode changed to newMode.
     */
    void onModeSwitch(int newMode);
}
