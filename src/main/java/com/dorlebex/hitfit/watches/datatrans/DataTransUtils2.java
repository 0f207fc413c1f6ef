package com.dorlebex.hitfit.watches.datatrans;

import android.content.Context;
import android.util.Log;

import com.dorlebex.hitcommon.model.gt.GtSearchModel;
import com.dorlebex.hitcommon.model.htModel.HtDevice;
import com.dorlebex.hitfit.db.HtDeviceDao;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.sync.DataCmdFactory;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.hitfit.watches.DeviceConfig;
import com.dorlebex.hitfit.watches.constanst.DeviceTypeEnum;

import java.util.List;

/**
 * Parser for the G703 (protocol 2503). The G703 shares the SW02 command set (WatchSw02Cmd), so its
 * replies use the SW02 field layouts; only the device binding differs.
 */
public class DataTransUtils2 extends DataTransBase {
    private static String logTag = "DataTransUtils2";

    /**
     * Data replies (GET,10 to GET,19) are parsed and stored by the SW02 parser.
     */
    public static void handleCommand(String data, int command, Boolean fromDevice) {
        WatchDataTransUtils.parseData(data, command, fromDevice);
    }

    /**
     * Handles the GET,0 reply: binds the watch as a G703, then asks for every category the watch
     * reports as pending and starts the sync.
     */
    public static void saveDeviceInfo(String data, Context context) {
        // Kept before parsing, like the other parsers, so the raw reply survives a parse error.
        PreferenceUtils.putString(context, "get0", data);
        GtSearchModel model;
        try {
            model = WatchDataTransUtils.parseDeviceInfo(data);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, "GET,0 parse error: " + data);
            return;
        }
        if (model == null) {
            return;
        }
        Session session = HitFitApplication.getInstance().getSession();
        HtDevice device = new HtDevice(session.getBluetoothDeviceName(), model.getBtAddress(),
                "DorlebexWatch-G703", model.getSoftwareVersion());
        HitFitApplication.getInstance().setBluetoothDeviceId(device.getDevice_id());

        // The type is set first so that DataCmdFactory hands out the G703 command set below.
        DeviceConfig.getInstance().setDeviceType(DeviceTypeEnum.DEVICE_G703);
        DeviceConfig.getInstance().setDeviceCode(device.getDevice_id());
        DeviceConfig.getInstance().setPairIndex(model.getBattery());
        DeviceConfig.getInstance().setAddress(model.getSoftwareVersion());

        requestPendingData(model);

        List<String> deviceIds = HtDeviceDao.getInstance().getDeviceIdList();
        if (deviceIds != null && deviceIds.contains(device.getDevice_id())) {
            return;
        }
        HtDeviceDao.getInstance().saveOrUpdate(device);
    }

    private static void requestPendingData(GtSearchModel model) {
        if (model.getNum() > 0) {
            DataCmdFactory.getCommand().startSync(); // GET,10: sport summaries
        }
        if (model.getDeltaNum() > 0) {
            DataCmdFactory.getCommand().stopSync(); // GET,11: sport items
        }
        if (model.getSleepNum() > 0) {
            DataCmdFactory.getCommand().syncHeartRate(); // GET,12: sleep summaries
        }
        if (model.getSleepDeltaNum() > 0) {
            DataCmdFactory.getCommand().syncSteps(); // GET,13: sleep items
        }
        if (model.getHeartrate() > 0) {
            DataCmdFactory.getCommand().syncSleep(); // GET,14: heart-rate items
        }
        DataCmdFactory.getCommand().getSportData(); // GET,17: list of stored workouts
        // As for the SW02, a session without age or body data must not stop the sync.
        try {
            DataCmdFactory.getCommand().setPSData(); // SET,10: goal and body data
        } catch (Exception e) {
            e.printStackTrace();
        }
        DataCmdFactory.getCommand().startSync();
    }
}
