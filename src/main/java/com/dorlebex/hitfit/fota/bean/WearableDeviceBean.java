package com.dorlebex.hitfit.fota.bean;

/**
 * The watch's device information as the firmware channel reports it.
 */
public class WearableDeviceBean {
    private final String info;

    public WearableDeviceBean(String info) {
        this.info = info;
    }
}
