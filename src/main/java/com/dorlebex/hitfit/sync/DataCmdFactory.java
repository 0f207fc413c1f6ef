/*
 * Returns the DataCmd for the device type currently in DeviceConfig, reusing the held instance
 * while its class still matches and replacing it when the type changes.
 */
package com.dorlebex.hitfit.sync;

import com.dorlebex.hitfit.watches.DeviceConfig;
import com.dorlebex.hitfit.watches.constanst.DeviceTypeEnum;

public class DataCmdFactory {

    /**
     * Replaced whenever the device type changes, so a reference kept by a caller may belong to the
     * previous model.
     */
    public static BaseDataCmd current;

    public static DataCmd getCommand() {
        // 018S uses Watch018Cmd, SW02 and G703 share WatchSw02Cmd, 019 and 019_PRO share
        // Watch019Cmd, and SW027 uses WatchSw027Cmd.
        if (DeviceConfig.getInstance().getDeviceType() == DeviceTypeEnum.DEVICE_018S) {
            if (current == null || !(current instanceof Watch018Cmd)) {
                current = new Watch018Cmd();
            }
        } else if (DeviceConfig.getInstance().getDeviceType() == DeviceTypeEnum.DEVICE_SW02
                || DeviceConfig.getInstance().getDeviceType() == DeviceTypeEnum.DEVICE_G703) {
            if (current == null || !(current instanceof WatchSw02Cmd)) {
                current = new WatchSw02Cmd();
            }
        } else if (DeviceConfig.getInstance().getDeviceType() == DeviceTypeEnum.DEVICE_019
                || DeviceConfig.getInstance().getDeviceType() == DeviceTypeEnum.DEVICE_019_PRO) {
            if (current == null || !(current instanceof Watch019Cmd)) {
                current = new Watch019Cmd();
            }
        } else if (DeviceConfig.getInstance().getDeviceType() == DeviceTypeEnum.DEVICE_SW027) {
            if (current == null || !(current instanceof WatchSw027Cmd)) {
                current = new WatchSw027Cmd();
            }
        }else {
            // For other types the default command is used, so switching to an unrecognised type
            // does not keep the previous device's commands.
            if (current == null || current.getClass() != DefaultDataCmd.class) {
                current = new DefaultDataCmd();
            }
        }

        return current;
    }
}
