/*
 * Holds one shared record of the paired watch, loaded from preferences when it is first requested
 * and written back by each setter. The constructor reads four stored values, and setPairIndex,
 * setDeviceType, setDeviceCode and setAddress each update a field and persist it under the same
 * key it was read from, so the values survive a restart. lastTime, refreshTime and reset work only
 * in memory.
 */
package com.dorlebex.hitfit.watches;

import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.hitfit.watches.constanst.DeviceTypeEnum;

import java.util.Calendar;

public class DeviceConfig {
    private String deviceCode = "";
    private DeviceTypeEnum deviceType = DeviceTypeEnum.DEVICE_UNKNOWN;
    private long lastTime = 0;
    private static DeviceConfig instance = null;
    private int pairIndex = 0;
    private String address;

    /**
     * Created on the first call; that call needs HitFitApplication to be available, because the
     * constructor reads preferences through it.
     */
    public static DeviceConfig getInstance() {
        if (instance == null) {
            instance = new DeviceConfig();
        }
        return instance;
    }

    /**
     * Field-to-key mapping: deviceCode comes from PrefKeys.deviceAddress, pairIndex from
     * PrefKeys.deviceBattery, address from PrefKeys.deviceVersion, and deviceType from the int
     * stored under PrefKeys.deviceType (default 0), mapped through DeviceTypeEnum.valueOf.
     */
    DeviceConfig() {
        deviceCode = PreferenceUtils.getString(HitFitApplication.getInstance().getApplicationContext(), PrefKeys.deviceAddress, "");
        pairIndex = PreferenceUtils.getInt(HitFitApplication.getInstance().getApplicationContext(), PrefKeys.deviceBattery, 0);
        address = PreferenceUtils.getString(HitFitApplication.getInstance().getApplicationContext(), PrefKeys.deviceVersion, "");
        deviceType = DeviceTypeEnum.valueOf(PreferenceUtils.getInt(HitFitApplication.getInstance().getApplicationContext(), PrefKeys.deviceType, 0));
        lastTime = 0;
    }

    public void setPairIndex(int pairIndex) {
        this.pairIndex = pairIndex;
        PreferenceUtils.putInt(HitFitApplication.getInstance().getApplicationContext(), PrefKeys.deviceBattery, pairIndex);
    }

    public void setDeviceType(DeviceTypeEnum type) {
        this.deviceType = type;
        // Stored as type.value() so that the constructor's valueOf(int) can rebuild the enum from
        // it.
        PreferenceUtils.putInt(HitFitApplication.getInstance().getApplicationContext(), PrefKeys.deviceType, type.value());
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
        PreferenceUtils.putString(HitFitApplication.getInstance().getApplicationContext(), PrefKeys.deviceAddress, deviceCode);
    }

    /**
     * Only in-memory fields change here; stored preferences keep their old values, and pairIndex
     * and address are left as they are.
     */
    public void reset() {
        deviceCode = "";
        deviceType = DeviceTypeEnum.DEVICE_UNKNOWN;
        lastTime = 0;
    }

    public void setAddress(String address) {
        this.address = address;
        PreferenceUtils.putString(HitFitApplication.getInstance().getApplicationContext(), PrefKeys.deviceVersion, address);
    }

    /**
     * Stamps the current wall-clock time in milliseconds; getLastTime returns 0 until this is
     * first called, and again after reset.
     */
    public void refreshTime() {
        lastTime = Calendar.getInstance().getTimeInMillis();
    }

    public DeviceTypeEnum getDeviceType() {
        return deviceType;
    }

    public long getLastTime() {
        return lastTime;
    }

    public int getPairIndex() {
        return pairIndex;
    }

    public String getAddress() {
        return address;
    }
}
