package com.dorlebex.hitfit.fota.ble;

import java.util.UUID;

/**
 * GATT services and characteristics of the firmware update over the LE link.
 */
public class GattAttributes {
    /** Device Information Service. */
    public static final UUID DEVICE_INFO_SERVICE = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    /** Software Revision String: the firmware version the watch runs. */
    public static final UUID DEVICE_INFO_CHARACTERISTIC = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");
    /** The watch's firmware service; the file is written to FOTA_DATA_CHARACTERISTIC in order. */
    public static final UUID FOTA_SERVICE = UUID.fromString("0000ff20-0000-1000-8000-00805f9b34fb");
    public static final UUID FOTA_DATA_CHARACTERISTIC = UUID.fromString("0000ff21-0000-1000-8000-00805f9b34fb");
}
