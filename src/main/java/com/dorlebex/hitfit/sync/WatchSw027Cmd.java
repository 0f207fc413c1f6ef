/*
 * Adds PS data through syncPSData027 and marks the app online by sending set index 15 with value
 * "1"; neither checks ready.
 */
package com.dorlebex.hitfit.sync;

import com.dorlebex.hitfit.pedometer.PedometerCommand;
import com.dorlebex.hitfit.service.HFDataSource;

public class WatchSw027Cmd extends BaseDataCmd {

    @Override
    public void setPSData() {
        HFDataSource.getIntance().syncPSData027();
    }

    @Override
    public void setApkOnline() {
        PedometerCommand.getInstance().sendSet(15, "1");
    }

}
