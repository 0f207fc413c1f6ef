package com.dorlebex.hitfit.fota.ble.callback;

/**
 * Progress of a firmware transfer over the LE link.
 */
public interface TransferCallback {
    /** Bytes sent so far out of total. */
    void onProgress(int total, int progress);

    /** The transfer ended; BluetoothGatt.GATT_SUCCESS when every packet was written. */
    void onFinished(int status);
}
