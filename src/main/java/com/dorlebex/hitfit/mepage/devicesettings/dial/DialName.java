/*
 * Holds a watch face name, exposed only through getName.
 */
package com.dorlebex.hitfit.mepage.devicesettings.dial;

/**
 * 表盘名称model
 */
public class DialName {

    private String name;

    public String getName() {
        return name;
    }
}
