/*
 * Pairs a device name with a connected flag; both are fixed by the constructor and only read back
 * through getters.
 */
package com.dorlebex.hitcommon.model;

public class BtStatus {
    String btName = "";
    boolean connected = false;

    public BtStatus(String btName, boolean connected){
        this.btName = btName;
        this.connected = connected;
    }

    public boolean getConnected(){
        return connected;
    }

    public String getBtName() {
        return btName;
    }
}
