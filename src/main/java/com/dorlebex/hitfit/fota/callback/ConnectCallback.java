package com.dorlebex.hitfit.fota.callback;

import android.bluetooth.BluetoothDevice;

/**
 * Steps of the LE link used for a firmware update.
 */
public interface ConnectCallback {
    void onConnectSuccess(BluetoothDevice device);

    /** The device information read from the watch. */
    void onReceiveInfo(String info);

    /** The link dropped. */
    void onCancel();

    void onConnectTimeOut();
}
