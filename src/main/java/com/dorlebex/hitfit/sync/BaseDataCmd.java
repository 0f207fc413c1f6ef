/*
 * Default DataCmd behaviour shared by every watch model. Sync requests are sent as
 * PedometerCommand.notifyData codes only while BluetoothConnector reports ready, and are skipped
 * rather than queued otherwise. Features a model lacks just log a message, and subclasses override
 * what their watch supports. Codes used here are 10 to start, 11 to stop, 12 for heart rate, 13
 * for steps, 14 for sleep and 0 for status.
 */
package com.dorlebex.hitfit.sync;

import android.util.Log;

import com.dorlebex.hitfit.listener.ControlListener;
import com.dorlebex.hitfit.listener.StatusListener;
import com.dorlebex.hitfit.pedometer.BluetoothConnector;
import com.dorlebex.hitfit.pedometer.PedometerCommand;
import com.dorlebex.hitfit.service.HFDataSource;
import com.dorlebex.hitfit.watches.dial.DialImage;
import com.mediatek.wearable.DeviceNameListener;
import com.mediatek.wearable.WearableManager;

public abstract class BaseDataCmd implements DataCmd{
    private String TAG = "Dorlebex1 BaseDataCmd";

    @Override
    public void startSync() {
        if (BluetoothConnector.getInstance().isReady()) {
            PedometerCommand.getInstance().notifyData(10, "");
        }
    }

    @Override
    public void setApkInfo(StatusListener listener) {
        Log.d(TAG, "setApkOnline: Device is not this api");
    }

    @Override
    public void setWatchFaceAndApk(DialImage dialImage, ControlListener listener) {
        Log.d(TAG, "setApkOnline: Device is not this api");
    }

    @Override
    public void setWeather(String weather) {
        Log.d(TAG, "setWeather: Device is not this api");
    }

    /**
     * Does nothing here; WatchSw02Cmd calls it before sending the face.
     */
    @Override
    public void setWatchFace(String watchFace, int commandIndex) {

    }

    @Override
    public void renameDevice(String name, DeviceNameListener listener) {
        // No subclass overrides this, so every model renames through WearableManager directly.
        WearableManager.getInstance().modifyDeviceName(name, listener);
    }

    @Override
    public void stopSync() {
        if(BluetoothConnector.getInstance().isReady()){
            PedometerCommand.getInstance().notifyData(11, "");
        }
    }

    @Override
    public void setWeatherDetail(String detail) {
        Log.d(TAG, "setWeather: Device is not this api");
    }

    @Override
    public void syncSleep() {
        if (BluetoothConnector.getInstance().isReady()) {
            PedometerCommand.getInstance().notifyData(14, "");
        }
    }

    @Override
    public void syncHeartRate() {
        if (BluetoothConnector.getInstance().isReady()) {
            PedometerCommand.getInstance().notifyData(12, "");
        }
    }

    @Override
    public void syncSteps() {
        if (BluetoothConnector.getInstance().isReady()) {
            PedometerCommand.getInstance().notifyData(13, "");
        }
    }

    @Override
    public void getSportData() {
        Log.d(TAG, "getSportData: Device is not this api");
    }

    @Override
    public void requestStatus() {
        // Unlike the sync methods, this is sent without checking ready.
        PedometerCommand.getInstance().notifyData(0, "");
    }

    @Override
    public void setPSData() {
        Log.d(TAG, "setPSData: Device is not this api");
    }

    @Override
    public void setUnit() {
        // Sends the units through HFDataSource, then logs the same message used for unsupported
        // features.
        HFDataSource.getIntance().sendUnit();
        Log.d(TAG, "setUnit: Device is not this api");
    }

    @Override
    public void setSedentary() {
        Log.d(TAG, "setSedentary: Device is not this api");
    }

    @Override
    public void setApkOnline() {
        Log.d(TAG, "setApkOnline: Device is not this api");
    }

}
