/*
 * Watch018 uses different notifyData codes from the base: 1 to start, 2 to stop, 3 for heart rate
 * and 4 for sleep, instead of 10, 11, 12 and 14. Steps and status keep the base codes, and PS data
 * goes through syncPSData018. Each sync request here still requires BluetoothConnector to be
 * ready.
 */
package com.dorlebex.hitfit.sync;

import com.dorlebex.hitfit.pedometer.BluetoothConnector;
import com.dorlebex.hitfit.pedometer.PedometerCommand;
import com.dorlebex.hitfit.service.HFDataSource;

public class Watch018Cmd extends BaseDataCmd {

    @Override
    public void startSync() {
        if (BluetoothConnector.getInstance().isReady()) {
            PedometerCommand.getInstance().notifyData(1, "");
        }
    }

    @Override
    public void stopSync() {
        if(BluetoothConnector.getInstance().isReady()){
            PedometerCommand.getInstance().notifyData(2, "");
        }
    }

    @Override
    public void syncSleep() {
        if (BluetoothConnector.getInstance().isReady()) {
            PedometerCommand.getInstance().notifyData(4, "");
        }
    }

    @Override
    public void syncHeartRate() {
        if (BluetoothConnector.getInstance().isReady()) {
            PedometerCommand.getInstance().notifyData(3, "");
        }
    }

    @Override
    public void setPSData() {
        // Sent without the ready check that the sync methods use.
        HFDataSource.getIntance().syncPSData018();
    }

}
