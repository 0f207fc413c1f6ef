/*
 * Routes watch data to the parser for the connected model, which is chosen from a device-info
 * string and a protocol version code. dispatchDeviceType must run first: it pulls both values from
 * the device's comma-separated info reply, saves them under the "deviceType" and "protocolVersion"
 * preference keys and hands the reply to that model's saver. dispatchDataChange and
 * dispatchSimpleData read those keys back on every call, rerun detectDeviceType and forward the
 * payload, logging when no handler matches. Protocol "2502" covers four models, and "2503" covers
 * only the G703.
 */
package com.dorlebex.hitfit.watches;

import android.content.Context;
import android.util.Log;

import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.hitfit.watches.constanst.DeviceTypeEnum;
import com.dorlebex.hitfit.watches.datatrans.DataTransHelper;
import com.dorlebex.hitfit.watches.datatrans.DataTransUtils;
import com.dorlebex.hitfit.watches.datatrans.DataTransUtils2;
import com.dorlebex.hitfit.watches.datatrans.Sw027DataTrans;
import com.dorlebex.hitfit.watches.datatrans.WatchDataTransUtils;

public class DeviceDispatcher {
    // device versions
    private static String VERSION_018S = "1.0";
    private static String VERSION_019 = "1.1";
    private static String VERSION_SW027 = "1.2";
    private static String VERSION_SW02 = "2.0";
    private static String VERSION_G703 = "2.0";

    /**
     * Returns DEVICE_UNKNOWN for null or empty info, for any protocol other than "2502" or "2503",
     * and for a prefix that does not match. protocolVersion is dereferenced, so it must not be
     * null. Example: info "1.2.3" with "2502" fails "1.0", "1.1" and "2.0", then matches "1.2" and
     * gives DEVICE_SW027; the same info with "2503" gives DEVICE_UNKNOWN.
     */
    public static DeviceTypeEnum detectDeviceType(String deviceInfo, String protocolVersion) {
        if (deviceInfo == null || deviceInfo.isEmpty()) return DeviceTypeEnum.DEVICE_UNKNOWN;
        if (protocolVersion.equals("2502")) {
            if (deviceInfo.startsWith(VERSION_018S)) {
                return DeviceTypeEnum.DEVICE_018S;
            } else if (deviceInfo.startsWith(VERSION_019)) {
                return DeviceTypeEnum.DEVICE_019;
            } else if (deviceInfo.startsWith(VERSION_SW02)) {
                return DeviceTypeEnum.DEVICE_SW02;
            } else if (deviceInfo.startsWith(VERSION_SW027)) {
                return DeviceTypeEnum.DEVICE_SW027;
            }
        } else if (protocolVersion.equals("2503")) {
            if (deviceInfo.startsWith(VERSION_G703)) {
                return DeviceTypeEnum.DEVICE_G703;
            }
        }
        return DeviceTypeEnum.DEVICE_UNKNOWN;
    }

    /**
     * Only SW027 on protocol "2502" has a realtime handler; every other case, including all of
     * "2503", just logs.
     */
    public static void dispatchSimpleData(String data, int cmdId, Context context) {
        try {
            String deviceType = PreferenceUtils.getString(context, "deviceType", "");
            String protocolVersion = PreferenceUtils.getString(context, "protocolVersion", "");
            DeviceTypeEnum deviceTypeEnum = detectDeviceType(deviceType, protocolVersion);
            if (protocolVersion.equals("2502")) {
                switch (deviceTypeEnum) {
                    case DEVICE_SW027:
                        Sw027DataTrans.handleRealtimeCommand(data, cmdId);
                        break;
                    default:
                        Log.d("KindOfDeviceDataChange", "dataChangeAll: device unknown");
                        break;
                }
            } else if (protocolVersion.equals("2503")) {
                switch (deviceTypeEnum) {
                    default:
                        Log.d("KindOfDeviceDataChange", "dataChangeAll: device unknown");
                        break;
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike dispatchSimpleData, nothing is caught here, so any exception from a parser reaches
     * the caller. When the stored protocol code is neither "2502" nor "2503", the data is dropped
     * without a log.
     */
    public static void dispatchDataChange(String data, int dataId, boolean isSync, Context context) {
        String deviceType = PreferenceUtils.getString(context, "deviceType", "");
        String protocolVersion = PreferenceUtils.getString(context, "protocolVersion", "");
        DeviceTypeEnum deviceTypeEnum = detectDeviceType(deviceType, protocolVersion);
        if (protocolVersion.equals("2502")) {
            switch (deviceTypeEnum) {
                case DEVICE_018S:
                    DataTransHelper.analyzeCommand(data, dataId, isSync);
                    break;
                case DEVICE_019:
                    DataTransUtils.dispatchCommand(data, dataId, isSync);
                    break;
                case DEVICE_SW02:
                    WatchDataTransUtils.parseData(data, dataId, isSync);
                    break;
                case DEVICE_SW027:
                    Sw027DataTrans.dispatchCommand(data, dataId, isSync);
                    break;
                case DEVICE_G703:
                    DataTransUtils2.handleCommand(data, dataId, isSync);
                    break;
                default:
                    Log.d("KindOfDeviceDataChange", "dataChangeAll: device unknown");
                    break;
            }
        } else if (protocolVersion.equals("2503")) {
            switch (deviceTypeEnum) {
                case DEVICE_G703:
                    DataTransUtils2.handleCommand(data, dataId, isSync);
                    break;
                default:
                    Log.d("KindOfDeviceDataChange", "dataChangeAll: device unknown");
                    break;
            }
        }
    }

    public static void dispatchDeviceType(String data, Context context) {
        // Positions are as splitAndGet counts them: position 3 holds the device-info string and
        // position 2 the protocol code.
        String deviceType = HitFitUtils.splitAndGet(data, ",", 3);
        String protocolVersion = HitFitUtils.splitAndGet(data, ",", 2);
        // Saved before dispatching, so later data calls resolve the same model even if the saver
        // below throws.
        PreferenceUtils.putString(context, "deviceType", deviceType);
        PreferenceUtils.putString(context, "protocolVersion", protocolVersion);
        DeviceTypeEnum deviceTypeEnum = detectDeviceType(deviceType, protocolVersion);
        if (protocolVersion.equals("2502")) {
            Log.d("vendor1", "etDeviceType:  " + deviceTypeEnum);
            switch (deviceTypeEnum) {
                case DEVICE_018S:
                    DataTransHelper.saveTransData(data, context);
                    break;
                case DEVICE_019:
                    DataTransUtils.saveDeviceInfo(data, context);
                    break;
                case DEVICE_SW02:
                    WatchDataTransUtils.handleDeviceInfo(data, context);
                    break;
                case DEVICE_SW027:
                    Sw027DataTrans.saveWatchData(data, context);
                    break;
                default:
                    Log.d("KindOfDeviceDataChange", "dataChangeAll: device unknown");
                    break;
            }
        } else if (protocolVersion.equals("2503")) {
            switch (deviceTypeEnum) {
                case DEVICE_G703:
                    DataTransUtils2.saveDeviceInfo(data, context);
                    break;
                default:
                    Log.d("KindOfDeviceDataChange", "dataChangeAll: device unknown");
                    break;
            }
        }
    }

}
