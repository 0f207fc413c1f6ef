package com.mediatek.wearable;

/**
 * Stand-in for the vendor's watch SDK: told the name the watch reports after a rename.
 */
public interface DeviceNameListener {

    void notifyDeviceName(String name);
}
