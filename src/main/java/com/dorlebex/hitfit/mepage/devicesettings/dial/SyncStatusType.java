/*
 * Lists the sync states posted to the UI, each paired with a fixed integer code; valueOf(int) maps
 * codes back and returns UNKNOWN for any unlisted code, including 5.
 */
package com.dorlebex.hitfit.mepage.devicesettings.dial;

public enum SyncStatusType {
    STOP(0),
    SENDING(1),
    PAUSE(2),
    FINISH(3),
    INITING(4),
    TIMEOUT(6),
    FAIL(7),
    UNKNOWN(99);
    private int value = 0;
    private SyncStatusType(int value) {
        this.value = value;
    }

    //手写的从int到enum的转换函数
    public static SyncStatusType valueOf(int value) {
        // The cases are written out by hand, so a new constant needs a matching case here or its
        // code reads back as UNKNOWN.
        switch (value)
        {
            case 0:
                return STOP;
            case 1:
                return SENDING;
            case 2:
                return PAUSE;
            case 3:
                return FINISH;
            case 4:
                return INITING;
            case 6:
                return TIMEOUT;
            case 7:
                return FAIL;
            default:
                return UNKNOWN;

        }
    }

    //定义一个get方法用于获取当前枚举变量的int类型值
    public int value() {
        return this.value;
    }
}
