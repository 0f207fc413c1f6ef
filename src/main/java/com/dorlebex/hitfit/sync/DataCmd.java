/*
 * Commands the app can send to a connected watch; DataCmdFactory picks one implementation per
 * watch model, with BaseDataCmd supplying defaults.
 */
package com.dorlebex.hitfit.sync;

import com.dorlebex.hitfit.listener.ControlListener;
import com.dorlebex.hitfit.listener.StatusListener;
import com.dorlebex.hitfit.watches.dial.DialImage;
import com.mediatek.wearable.DeviceNameListener;

public interface DataCmd {
    void startSync();

    void setApkInfo(StatusListener listener);

    void setWatchFaceAndApk(DialImage dialImage, ControlListener listener);

    void setWeather(String weather);

    void setWatchFace(String watchFace, int commandIndex);

    void renameDevice(String name, DeviceNameListener listener);

    void stopSync();

    void setWeatherDetail(String detail);

    void syncSleep();

    void syncHeartRate();

    void syncSteps();

    void getSportData();

    void requestStatus();

    void setPSData();

    void setUnit();

    void setSedentary();

    void setApkOnline();
}
