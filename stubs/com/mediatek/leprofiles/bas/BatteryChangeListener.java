package com.mediatek.leprofiles.bas;

/**
 * Stand-in for the vendor's watch SDK: told the watch's battery level (-1 when unknown) and
 * whether it is charging.
 */
public interface BatteryChangeListener {

    void onBatteryValueChanged(int battery, boolean plugged);
}
