/*
 * Maps whole-number device codes 0 to 6 to constants and back: valueOf(int) returns the constant
 * for a code, and value() returns the code a constant was built with.
 */
package com.dorlebex.hitfit.watches.constanst;

public enum  DeviceTypeEnum {

    DEVICE_UNKNOWN(0),
    DEVICE_018S(1),
    DEVICE_019(2),
    DEVICE_SW02(3),
    DEVICE_SW027(4),
    DEVICE_G703(5),
    DEVICE_019_PRO(6);

    private int value=0;
    private DeviceTypeEnum(int value) {
        this.value=value;
    }

    public static DeviceTypeEnum valueOf(int value) {
        switch (value) {
            case 1:
                return DEVICE_018S;
            case 2:
                return DEVICE_019;
            case 3:
                return DEVICE_SW02;
            case 4:
                return DEVICE_SW027;
            case 5:
                return DEVICE_G703;
            case 6:
                return DEVICE_019_PRO;
            // Any code other than 1 to 6, including 0 and negatives, returns DEVICE_UNKNOWN, so
            // this lookup never throws or returns null.
            default:
                return DEVICE_UNKNOWN;
        }
    }
    public int value() {
        return this.value;
    }
}
