/*
 * Command set for SW02 and G703 watches, covering app info, watch-face images, weather, sport data
 * and sedentary reminders, which the base only logs. PS data and units use the 028 variants.
 * Listener-based features register with GpsDataSender or DialSender before sending the request,
 * because WatchCmdDispatcher delivers the watch's replies to those senders. None of these methods
 * checks BluetoothConnector readiness.
 */
package com.dorlebex.hitfit.sync;

import android.util.Log;

import com.dorlebex.hitfit.listener.ControlListener;
import com.dorlebex.hitfit.listener.StatusListener;
import com.dorlebex.hitfit.pedometer.PedometerCommand;
import com.dorlebex.hitfit.service.HFDataSource;
import com.dorlebex.hitfit.utils.GpsDataSender;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.hitfit.watches.dial.DialImage;
import com.dorlebex.hitfit.watches.dial.DialSender;

public class WatchSw02Cmd extends BaseDataCmd {

    @Override
    public void setApkInfo(StatusListener listener) {
        // The listener is added before notifyData(19) so a quick reply is not missed.
        GpsDataSender.getInstance().addListener(listener);
        PedometerCommand.getInstance().notifyData(19, "");
    }

    @Override
    public void setWatchFaceAndApk(DialImage dialImage, ControlListener listener) {
        DialSender.getInstance().addListener(listener);
        DialSender.getInstance().sendImage(dialImage);
    }

    @Override
    public void setWeather(String weather) {
        // Sent as-is with no SET wrapper, so the caller must supply the complete command text.
        PedometerCommand.getInstance().sendRaw(weather);
    }

    @Override
    public void setWatchFace(String watchFace, int commandIndex) {
        // commandIndex selects the setting slot and watchFace is its value.
        super.setWatchFace(watchFace, commandIndex);
        PedometerCommand.getInstance().sendSet(commandIndex, watchFace);
        Log.d("dorlebex1",
                "set Watch Face\t " + "commandIndex = " + commandIndex + "\t"
                        + "string = " + watchFace);
    }

    @Override
    public void setWeatherDetail(String detail) {
        // Uses set index 18 for the detailed forecast.
        PedometerCommand.getInstance().sendSet(18, detail);
    }

    @Override
    public void getSportData() {
        PedometerCommand.getInstance().notifyData(17, "");
    }

    @Override
    public void setPSData() {
        HFDataSource.getIntance().syncPSData028();
    }


    @Override
    public void setUnit() {
        HFDataSource.getIntance().sendUnit028();
    }

    @Override
    public void setSedentary() {
        // Stored minutes default to 30; when the reminder is on with 45 stored, sendSet(12, "45")
        // is sent, and when it is off, "0" is sent whatever minutes are stored.
        int minutes = PreferenceUtils.getInt(HitFitApplication.getInstance(),
                PrefKeys.settingLongSit, 30);
        if (PreferenceUtils.getBoolean(HitFitApplication.getInstance(),
                PrefKeys.settingLongSitOpen, false)) {// 开，发送设置minutes

            PedometerCommand.getInstance().sendSet(12, "" + minutes);
        }else  {//关，发送设置0
            PedometerCommand.getInstance().sendSet(12, "0");
        }
    }


}
