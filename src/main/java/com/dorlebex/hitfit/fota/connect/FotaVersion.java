package com.dorlebex.hitfit.fota.connect;

import com.dorlebex.hitfit.watches.DeviceConfig;
import com.dorlebex.hitfit.watches.constanst.DeviceTypeEnum;

/**
 * Which firmware-update path the paired watch takes: FOTA 4.0 writes the file over its own LE link
 * (BluetoothLeService and PackageTransfer), FOTA 3.0 sends it over the watch SDK link
 * (FotaOperator).
 */
public class FotaVersion {

    /**
     * The G703 is a Bluetooth LE watch (protocol 2503) and takes FOTA 4.0; the SDK-linked watches
     * take FOTA 3.0.
     */
    public static boolean isVersion4() {
        return DeviceConfig.getInstance().getDeviceType() == DeviceTypeEnum.DEVICE_G703;
    }
}
