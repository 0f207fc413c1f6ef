/*
 * Same as the base except PS data is sent through syncPSData019.
 */
package com.dorlebex.hitfit.sync;

import com.dorlebex.hitfit.service.HFDataSource;

public class Watch019Cmd extends BaseDataCmd {

    @Override
    public void setPSData() {
        HFDataSource.getIntance().syncPSData019();
    }

}
