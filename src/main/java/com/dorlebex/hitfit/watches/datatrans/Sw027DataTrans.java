/*
 * Converts the comma-separated text replies of a SW027-type watch into app models and stores them
 * through the DAO singletons. saveWatchData takes the device-info reply: it parses it, binds and
 * saves the device, and requests follow-up syncs based on the counts in that reply. Those replies
 * then reach dispatchCommand, keyed by command number. Multi-packet sport and sleep item replies
 * are first joined by assembleSportPacket or assembleSleepPacket, which use preferences as the
 * buffer, and are then parsed and saved. The alarm reply is parked in the static alarmData, which
 * parseAlarms and toAlarmModels read, and handleRealtimeCommand turns a live heart-rate reply into
 * a notification stamped with the phone's time.
 */
package com.dorlebex.hitfit.watches.datatrans;

import android.content.Context;
import android.util.Log;

import com.dorlebex.hitcommon.model.gt.AlarmModel;
import com.dorlebex.hitcommon.model.gt.GtSearchModel;
import com.dorlebex.hitcommon.model.gt.HeartRateModel;
import com.dorlebex.hitcommon.model.gt.SleepBaseModel;
import com.dorlebex.hitcommon.model.gt.SleepItemModel;
import com.dorlebex.hitcommon.model.gt.SportBaseModel;
import com.dorlebex.hitcommon.model.gt.SportItemModel;
import com.dorlebex.hitcommon.model.htModel.HtAlarm;
import com.dorlebex.hitcommon.model.htModel.HtDevice;
import com.dorlebex.hitcommon.model.htModel.HtGoal;
import com.dorlebex.hitcommon.model.htModel.HtHeartRateBase;
import com.dorlebex.hitcommon.model.htModel.HtHeartRateItem;
import com.dorlebex.hitcommon.model.htModel.HtSleepBase;
import com.dorlebex.hitcommon.model.htModel.HtSleepItem;
import com.dorlebex.hitcommon.model.htModel.HtSportBase;
import com.dorlebex.hitcommon.model.htModel.HtSportItem;
import com.dorlebex.hitfit.db.HtAlarmDao;
import com.dorlebex.hitfit.db.HtDeviceDao;
import com.dorlebex.hitfit.db.HtGoalDao;
import com.dorlebex.hitfit.db.HtHeartRateBaseDao;
import com.dorlebex.hitfit.db.HtHeartRateItemDao;
import com.dorlebex.hitfit.db.HtSleepBaseDao;
import com.dorlebex.hitfit.db.HtSleepItemDao;
import com.dorlebex.hitfit.db.HtSportBaseDao;
import com.dorlebex.hitfit.db.HtSportItemDao;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.sync.DataCmdFactory;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.LogWriter;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.hitfit.watches.DeviceConfig;
import com.dorlebex.hitfit.watches.constanst.DeviceTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.model.controlMode.imp.Notification;

/**
 * Every member declared here is static, so alarmData and the preference-backed packet buffers are
 * shared by all callers and all calls.
 */
public class Sw027DataTrans extends DataTransBase {

    /**
     * Prefix for the Log.e tags in this class; parseDeviceInfo appends a suffix to it.
     */
    public static String debugTag = "DEBUGSW027";

    public static String sportBaseCache = "";
    public static String sportItemCache = "";
    public static String sleepBaseCache = "";
    public static String sleepItemCache = "";
    public static String heartRateCache = "";
    public static String alarmCache = "";
    public static String packetSportBaseCache = "";
    public static String packetSportItemCache = "";
    public static String packetSleepBaseCache = "";
    public static String packetSleepItemCache = "";
    public static String packetHeartRateCache = "";
    public static String packetAlarmCache = "";
    public static String goalCache = "";
    public static String sleepGoalCache = "";

    /**
     * Last raw alarm reply. dispatchCommand type 15 sets it, and parseAlarms reads it on every
     * call, so it must hold the reply before toAlarmModels runs.
     */
    public static String alarmData = "";
    /**
     * Tag for the info-level "data is null" logs in the save methods.
     */
    private static String logTag = "DataTransUtils";

    /**
     * Null or empty input gives null; otherwise fixed comma fields are read by position, some of
     * them split again on "|". Integer.parseInt throws NumberFormatException on a non-numeric
     * part, and nothing here catches it. Example: field 5 "30|5|8000|1|170|65" sets num 30,
     * deltaNum 5, goal 8000, sex 1, height 170 and weight 65.
     */
    public static GtSearchModel parseDeviceInfo(String deviceInfo) {
        if (deviceInfo != null && !deviceInfo.isEmpty()) {
            Log.e(debugTag + "睡眠getO ", "" + deviceInfo);
            GtSearchModel gtSearchModel = new GtSearchModel();
            // Fields 0 and 1 are not read; name and version come from fields 2 and 3.
            gtSearchModel.setName(HitFitUtils.splitAndGet(deviceInfo, ",", 2));
            gtSearchModel.setVersion(HitFitUtils.splitAndGet(deviceInfo, ",", 3));
            // Field 4 is type|width|height. The height (part 2) is set before the width (part 1),
            // so the setter order here does not follow the field order.
            gtSearchModel.setType(Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(deviceInfo, ",", 4), "\\|", 0).trim()));
            gtSearchModel.setScreenHeight(Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(deviceInfo, ",", 4), "\\|", 2).trim()));
            gtSearchModel.setScreenWide(Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(deviceInfo, ",", 4), "\\|", 1).trim()));
            // Field 5 packs six "|" parts; num and deltaNum here decide which sport syncs
            // triggerSyncTasks requests.
            gtSearchModel.setNum(Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(deviceInfo, ",", 5), "\\|", 0).trim()));
            gtSearchModel.setDeltaNum(Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(deviceInfo, ",", 5), "\\|", 1).trim()));
            gtSearchModel.setGoal(Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(deviceInfo, ",", 5), "\\|", 2).trim()));
            gtSearchModel.setSex(Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(deviceInfo, ",", 5), "\\|", 3).trim()));
            gtSearchModel.setHeight(Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(deviceInfo, ",", 5), "\\|", 4).trim()));
            gtSearchModel.setWeight(Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(deviceInfo, ",", 5), "\\|", 5).trim()));
            // Field 6 holds the sleep count, the sleep delta count, a start time and an end time;
            // the two counts gate the sleep syncs in triggerSyncTasks.
            gtSearchModel.setSleepNum(Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(deviceInfo, ",", 6), "\\|", 0).trim()));
            Log.e(debugTag + "睡眠数据", HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(deviceInfo, ",", 6), "\\|", 0).trim() );
            gtSearchModel.setSleepDeltaNum(Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(deviceInfo, ",", 6), "\\|", 1).trim()));
            Log.e(debugTag + "睡眠数据为上传", HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(deviceInfo, ",", 6), "\\|", 1).trim() );
            // Both times are converted by DateUtils.parseMinutes and stored as their decimal text,
            // not as the raw time strings.
            gtSearchModel.setSleepStartTime("" + DateUtils.parseMinutes(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(deviceInfo, ",", 6), "\\|", 2).trim()));
            gtSearchModel.setSleepEndTime("" + DateUtils.parseMinutes(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(deviceInfo, ",", 6), "\\|", 3).trim()));
            // Fields 7 to 13 are single values; fields 11 and 12 stay as trimmed text and become
            // the address and software version that createDevice uses.
            gtSearchModel.setSit(Integer.parseInt(HitFitUtils.splitAndGet(deviceInfo, ",", 7).trim()));
            gtSearchModel.setHeartrate(Integer.parseInt(HitFitUtils.splitAndGet(deviceInfo, ",", 8).trim()));
            Log.e(debugTag + "心率","" + HitFitUtils.splitAndGet(deviceInfo, ",", 8).trim() );
            gtSearchModel.setAlarm(Integer.parseInt(HitFitUtils.splitAndGet(deviceInfo, ",", 9).trim()));
            gtSearchModel.setBattery(Integer.parseInt(HitFitUtils.splitAndGet(deviceInfo, ",", 10).trim()));
            gtSearchModel.setBtAddress(HitFitUtils.splitAndGet(deviceInfo, ",", 11).trim());
            gtSearchModel.setSoftwareVersion(HitFitUtils.splitAndGet(deviceInfo, ",", 12).trim());
            gtSearchModel.setAlertType(Integer.parseInt(HitFitUtils.splitAndGet(deviceInfo, ",", 13).trim()));
            // SIM support is always 0 for this watch; nothing in the record sets it.
            gtSearchModel.setSupportSim(0);
            return gtSearchModel;
        } else {
            return null;
        }
    }

    /**
     * A null model gives null, so saveWatchData skips binding. The device name comes from the
     * session rather than the watch reply, and the model string is fixed.
     */
    public static HtDevice createDevice(GtSearchModel gtSearchModel) {
        if (gtSearchModel == null) {
            return null;
        }
        Session session = HitFitApplication.getInstance().getSession();
        return new HtDevice(session.getBluetoothDeviceName(), gtSearchModel.getBtAddress(), "SampleWatch-027", gtSearchModel.getSoftwareVersion());
    }

    /**
     * Parses the static alarmData rather than an argument. Field 2 supplies the first constructor
     * value, shared by every alarm. Each field from index 3 is one alarm of five "|" parts, and
     * the last three parts are parsed as ints. A reply of exactly three fields passes the length
     * check but yields no alarms, because the loop starts at 3. Example:
     * "…,…,7,a|b|1|2|3,c|d|4|5|6" gives two alarms, both starting with 7.
     */
    public static ArrayList<AlarmModel> parseAlarms() {
        ArrayList<AlarmModel>  alarmModelArrayList = new ArrayList<>();

        if (HitFitUtils.splitSafe(alarmData, ",").length > 2) {
            for (int i = 3; i < HitFitUtils.splitSafe(alarmData, ",").length; i++) {
                alarmModelArrayList.add(new AlarmModel(
                        Integer.parseInt(HitFitUtils.
                                splitAndGet(Sw027DataTrans.alarmData, ",", 2).trim()),
                        HitFitUtils.splitAndGet(HitFitUtils.
                                        splitSafe(alarmData, ",")[i], "\\|", 0).trim(),
                        HitFitUtils.splitAndGet(HitFitUtils.splitSafe(alarmData, ",")[i], "\\|", 1).trim(),
                        Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(alarmData, ",")[i], "\\|", 2).trim()),
                        Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(alarmData, ",")[i], "\\|", 3).trim()),
                        Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(alarmData, ",")[i], "\\|", 4).trim()),
                        0));
            }
        }
        return alarmModelArrayList;
    }

    /**
     * Each entry is one record. Items start at field 2 or field 4, as chosen below, and every
     * field from there becomes one SportItemModel of six "|" parts: date text passed through
     * getDatePartString with 3, time text, two ints and two floats. Both branches build identical
     * items and differ only in the start index.
     */
    private static ArrayList<SportItemModel> parseSportItems(ArrayList<String> sportDays) {
        ArrayList<SportItemModel> sportItemModelArrayList = new ArrayList<>();
        for (int k = 0; k < sportDays.size(); k++) {
            int start;
            // The field count is taken once per record and bounds both inner loops.
            int length = HitFitUtils.splitSafe(sportDays.get(k), ",").length;
            // 第3段含日期时从第2段开始解析，否则跳过包头从第4段开始
            if (HitFitUtils.splitAndGet(sportDays.get(k), ",", 3).contains("-")) {
                start = 2;
                for (int i = start; i < length; i++) {
                    sportItemModelArrayList.add(new SportItemModel(
                            DateUtils.getDatePartString(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sportDays.get(k), ",")[i], "\\|", 0).trim(), 3),
                            HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sportDays.get(k), ",")[i], "\\|", 1).trim(),
                            Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sportDays.get(k), ",")[i], "\\|", 2).trim()),
                            Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sportDays.get(k), ",")[i], "\\|", 3).trim()),
                            Float.parseFloat(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sportDays.get(k), ",")[i], "\\|", 4).trim()),
                            Float.parseFloat(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sportDays.get(k), ",")[i], "\\|", 5).trim()),
                            0)
                    );
                }
            } else {
                start = 4;
                for (int i = start; i < length; i++) {
                    sportItemModelArrayList.add(new SportItemModel(
                            DateUtils.getDatePartString(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sportDays.get(k), ",")[i], "\\|", 0).trim(), 3),
                            HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sportDays.get(k), ",")[i], "\\|", 1).trim(),
                            Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sportDays.get(k), ",")[i], "\\|", 2).trim()),
                            Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sportDays.get(k), ",")[i], "\\|", 3).trim()),
                            Float.parseFloat(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sportDays.get(k), ",")[i], "\\|", 4).trim()),
                            Float.parseFloat(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sportDays.get(k), ",")[i], "\\|", 5).trim()),
                            0)
                    );
                }
            }
        }
        return sportItemModelArrayList;
    }

    /**
     * Records the device id in the application and in DeviceConfig and sets the type to SW027. It
     * also copies the battery value into the pair index and the software version into the address,
     * as parseDeviceInfo read them. saveWatchData calls it only when a device was built, which
     * requires a non-null model.
     */
    private static void bindDevice(HtDevice htDevice, GtSearchModel gtSearchModel) {
        HitFitApplication.getInstance().setBluetoothDeviceId(htDevice.getDevice_id());
        DeviceConfig.getInstance().setDeviceType(DeviceTypeEnum.DEVICE_SW027);
        DeviceConfig.getInstance().setDeviceCode(htDevice.getDevice_id());
        DeviceConfig.getInstance().setPairIndex(gtSearchModel.getBattery());
        DeviceConfig.getInstance().setAddress(gtSearchModel.getSoftwareVersion());
    }

    /**
     * Only type 12 is handled, as a live heart-rate reading; other types are ignored. A parse
     * error is printed and appended, with a yyyyMMdd date prefix, to HitfitAnalysisError.txt
     * instead of being thrown.
     */
    public static void handleRealtimeCommand(String data, int targetType) {
        switch (targetType) {
            case 12:
                try {
                    sendHeartRateNotification(data);
                } catch (Exception error) {
                    error.printStackTrace();
                    System.out.println("14号命令解析出错！");
                    LogWriter.writeLogFile("Analysis error(027):" + DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd") + data,
                            "HitfitAnalysisError.txt");
                }
                break;
            default:
                break;
        }
    }

    /**
     * With isCache true, types 10 to 15 parse and store data, each in its own try. A malformed
     * reply is therefore logged to HitfitAnalysisError.txt and dropped without affecting later
     * calls. With isCache false, 201 and 202 save a new default goal or heart-rate base. isCache
     * is unboxed, so a null argument throws NullPointerException.
     */
    public static void dispatchCommand(String data, int targetType, Boolean isCache) {
        if (isCache) {
            switch (targetType) {
                case 10:
                    try {
                        saveSportBases(data);
                    } catch (Exception error) {
                        error.printStackTrace();
                        Log.e(debugTag, "10号命令解析出错！");
                        LogWriter.writeLogFile("Analysis error(027):" + DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd") + data,
                                "HitfitAnalysisError.txt");}
                    break;
                case 11:
                    try {
                        // assembleSportPacket returns an empty string until the last packet
                        // arrives, so saveSportItems stores items only after the whole set has
                        // been joined.
                        saveSportItems(assembleSportPacket(data));
                    } catch (Exception error) {
                        error.printStackTrace();
                        Log.e(debugTag, "11号命令解析出错！");
                        LogWriter.writeLogFile("Analysis error(027):" + DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd") + data,
                                "HitfitAnalysisError.txt");
                    }
                    break;
                case 12:
                    try {
                        saveSleepBases(data);
                    } catch (Exception error) {
                        error.printStackTrace();
                        Log.e(debugTag, "12号命令解析出错！");
                        LogWriter.writeLogFile("Analysis error(027):" + DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd") + data,
                                "HitfitAnalysisError.txt");
                    }
                    break;
                case 13:
                    try {
                        // Uses the same packet joining as type 11, with its own preference keys.
                        saveSleepItems(assembleSleepPacket(data));
                    } catch (Exception error) {
                        error.printStackTrace();
                        Log.e(debugTag, "13号命令解析出错！");
                        LogWriter.writeLogFile("Analysis error(027):" + DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd") + data,
                                "HitfitAnalysisError.txt");
                    }
                    break;
                case 14:
                    try {
                        saveHeartRateItems(data);
                    } catch (Exception error) {
                        error.printStackTrace();
                        Log.e(debugTag, "14号命令解析出错！");
                        LogWriter.writeLogFile("Analysis error(027):" + DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd") + data,
                                "HitfitAnalysisError.txt");
                    }
                    break;
                case 15:
                    try {
                        // alarmData must be set first, because toAlarmModels reads it rather than
                        // taking the reply as an argument.
                        alarmData = data;
                        // toAlarmModels re-parses alarmData on each call here, once for the loop
                        // bound and once for each get.
                        for (int i = 0; i < Sw027DataTrans.toAlarmModels().size(); i++) {
                            HtAlarmDao.getInstance().save(Sw027DataTrans.toAlarmModels().get(i));
                        }
                    } catch (Exception error) {
                        error.printStackTrace();
                        Log.e(debugTag, "15号命令解析出错！");
                        LogWriter.writeLogFile("Analysis error(027):" + DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd") + data,
                                "HitfitAnalysisError.txt");
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (targetType) {
                case 201:
                    HtGoalDao.getInstance().save(createGoal());
                    break;
                case 202:
                    HtHeartRateBaseDao.getInstance().save(createHeartRateBase());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each data sync is requested only when its count is above zero. The reminder switch and the
     * goal data are sent every time, even with no new records.
     */
    private static void triggerSyncTasks(GtSearchModel data) {
        if (data.getNum() > 0) {
            DataCmdFactory.getCommand().startSync(); // GET,10: sport summaries
        }
        if (data.getSleepNum() > 0) {
            Log.e(debugTag, "睡眠数据" + data.getSleepDeltaNum());
            DataCmdFactory.getCommand().syncHeartRate(); // GET,12: sleep summaries
        }
        if (data.getSleepDeltaNum() > 0) {
            DataCmdFactory.getCommand().syncSteps(); // GET,13: sleep items
        }
        if (data.getHeartrate() > 0) {
            DataCmdFactory.getCommand().syncSleep(); // GET,14: heart-rate items
        }
        if (data.getDeltaNum() > 0) {
            DataCmdFactory.getCommand().stopSync(); // GET,11: sport items
        }
        DataCmdFactory.getCommand().setApkOnline(); // SET,15,1
        DataCmdFactory.getCommand().setPSData(); // SET,10: goal and body data
    }

    /**
     * The raw reply goes into preference "get0" before parsing, so it is kept even if parsing
     * throws. A NumberFormatException from parseDeviceInfo is not caught here and leaves syncs and
     * binding undone. After that, syncs are requested, the device is bound, and it is saved only
     * when its id is not already in the stored id list.
     */
    public static void saveWatchData(String data, Context context) {
        PreferenceUtils.putString(context, "get0", data);
        GtSearchModel gtSearchModel = parseDeviceInfo(data);
        Log.e("027数据", data);
        HtDevice htDevice = createDevice(gtSearchModel);
        if (gtSearchModel != null) {
            triggerSyncTasks(gtSearchModel);
        }
        if (htDevice != null) {
            bindDevice(htDevice, gtSearchModel);

            // A null id list counts as no known devices, so the code falls through to
            // saveOrUpdate.
            List<String> deviceIdList = HtDeviceDao.getInstance().getDeviceIdList();
            if (deviceIdList != null) {
                for (int i = 0; i < deviceIdList.size(); i++) {
                    // A match means the device is already stored. Only the id is set again, and
                    // the method returns without writing the record, so a changed name or version
                    // is not written.
                    if (deviceIdList.get(i).equals(htDevice.getDevice_id())) {
                        HitFitApplication.getInstance().setBluetoothDeviceId(htDevice.getDevice_id());
                        return;
                    }
                }
            }
            HtDeviceDao.getInstance().saveOrUpdate(htDevice);
        }
    }

    /**
     * An alarm is marked enabled unless its weekday string equals "0000000". parseAlarms is called
     * afresh for the size check and for every value read, re-parsing alarmData each time, so all
     * values come from the same text only while alarmData stays unchanged. Each row takes the
     * current device id from the session.
     */
    public static ArrayList<HtAlarm> toAlarmModels() {
        ArrayList<HtAlarm> htAlarmArrayList = new ArrayList<>();
        for (int i = 0; i < parseAlarms().size(); i++) {
            boolean enable = !parseAlarms().get(i).getWeek_days().equals("0000000");
            htAlarmArrayList.add(new HtAlarm(
                    parseAlarms().get(i).getAlarm_id(),
                    enable,
                    parseAlarms().get(i).getAlarm_name(),
                    parseAlarms().get(i).getWeek_days(),
                    parseAlarms().get(i).getAlarm_time(),
                    parseAlarms().get(i).getRing_type(),
                    parseAlarms().get(i).getAlarm_type(),
                    getCurrentDeviceId()));}
        return htAlarmArrayList;}

    /**
     * Every comma field from index 2 is one day of four "|" parts: date text, an int and two
     * floats, with a fifth constructor value fixed at 0. Null, the empty literal or a reply of two
     * or fewer fields gives an empty list. A non-numeric part throws NumberFormatException to the
     * caller.
     */
    public static ArrayList<SportBaseModel> parseSportRecords(String sportRecord) {
        ArrayList<SportBaseModel> sportBaseArrayList = new ArrayList<>();
        if (sportRecord != null && sportRecord != "") {
            if (HitFitUtils.splitSafe(sportRecord, ",").length > 2) {
                for (int i = 2; i < HitFitUtils.splitSafe(sportRecord, ",").length; i++) {
                    sportBaseArrayList.add(new SportBaseModel(
                            HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sportRecord, ",")[i], "\\|", 0).trim(),
                            Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sportRecord, ",")[i], "\\|", 1).trim()),
                            Float.parseFloat(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sportRecord, ",")[i], "\\|", 2).trim()),
                            Float.parseFloat(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sportRecord, ",")[i], "\\|", 3).trim()),
                            0
                    ));
                }
            }
        }
        return sportBaseArrayList;
    }

    /**
     * Chooses the first item field for each record. A "-" in field 3 means the record has no
     * packet header, so items start at 2. Otherwise fields 2 and 3 are the packet count and index
     * that the assemble methods read, and items start at 4. Each item field yields three "|"
     * parts: text, an int and text.
     */
    private static ArrayList<SleepItemModel> parseSleepItemList(ArrayList<String> sleepData) {
        ArrayList<SleepItemModel> sleepItemModelArrayList = new ArrayList<>();
        for (int k = 0; k < sleepData.size(); k++) {
            int start;
            if (HitFitUtils.splitAndGet(sleepData.get(k), ",", 3).contains("-")) {
                start = 2;
            } else {
                start = 4;
            }
            for (int i = start; i < HitFitUtils.splitSafe(sleepData.get(k), ",").length; i++) {
                sleepItemModelArrayList.add(new SleepItemModel(
                        HitFitUtils.
                                splitAndGet(HitFitUtils.splitSafe(sleepData.get(k), ",")[i], "\\|", 0).trim(),
                        Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sleepData.get(k), ",")[i], "\\|", 1).trim()),
                        HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sleepData.get(k), ",")[i], "\\|", 2).trim()
                ));
            }
        }
        return sleepItemModelArrayList;
    }

    /**
     * Returns a fresh default goal, which dispatchCommand type 201 saves as is.
     */
    public static HtGoal createGoal() {
        return new HtGoal();
    }

    /**
     * If field 2 holds a "-" it is item data, and the whole reply is one record. Otherwise field 2
     * is the packet count: above 1, the reply is split on spaces and each piece becomes a record;
     * 1 or less, the text stays whole. Example: count "3" splits on spaces, count "1" does not. A
     * dash-free, non-numeric field 2 throws NumberFormatException.
     */
    public static ArrayList<SportItemModel> parseSportData(String sportData) {
        ArrayList<String> sportRecords = new ArrayList<>();
    if (sportData != null && sportData != "") {
        if (HitFitUtils.splitSafe(sportData, ",").length > 2) {
            // Testing for "-" first keeps Integer.parseInt away from a date field.
            if (HitFitUtils.splitAndGet(sportData, ",", 2).contains("-")) {
                sportRecords.add(sportData);
            } else {
                if (Integer.parseInt(HitFitUtils.splitAndGet(sportData, ",", 2)) > 1) {
                    for (int i = 0; i < HitFitUtils.splitSafe(sportData, " ").length; i++) {
                        sportRecords.add(HitFitUtils.splitSafe(sportData, " ")[i]);
                    }
                } else {
                    sportRecords.add(sportData);
                }
            }
            return parseSportItems(sportRecords);
        } else {
            return new ArrayList<>();
        }
    } else {
        return new ArrayList<>();
    }
}

    /**
     * Returns a fresh default heart-rate base, which dispatchCommand type 202 saves unchanged.
     */
    public static HtHeartRateBase createHeartRateBase() {
        return new HtHeartRateBase();
    }

    /**
     * Each comma field from index 2 becomes one sleep summary of three trimmed "|" text parts.
     * Nothing is parsed to numbers here, so bad values surface only in saveSleepBases.
     */
    public static ArrayList<SleepBaseModel> parseSleepBases(String sleepRecord) {
        ArrayList<SleepBaseModel> sleepBaseArrayList = new ArrayList<>();
        if (HitFitUtils.splitSafe(sleepRecord, ",").length > 2) {
            for (int i = 2; i < HitFitUtils.splitSafe(sleepRecord, ",").length; i++) {
                sleepBaseArrayList.add(new SleepBaseModel(
                        HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sleepRecord, ",")[i], "\\|", 0).trim(),
                        HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sleepRecord, ",")[i], "\\|", 1).trim(),
                        HitFitUtils.splitAndGet(HitFitUtils.splitSafe(sleepRecord, ",")[i], "\\|", 2).trim()
                ));
            }
        }

        return sleepBaseArrayList;
    }

   /**
    * Reads the id from the session on every call, so each saved record takes whatever id the
    * session holds at that moment.
    */
   private static String getCurrentDeviceId() {
        return HitFitApplication.getInstance().getSession().getBluetoothDeviceId();
    }

    /**
     * Uses the same split rule as parseSportData: the whole text is one record when field 2 holds
     * a "-" or a count of 1 or less; otherwise each space-separated piece is a record. The "-"
     * test runs first, so parseInt never sees date text. There is no null or empty check here;
     * saveSleepItems does that before calling.
     */
    public static ArrayList<SleepItemModel> parseSleepItems(String itemsResult) {
        ArrayList<String> sleepData = new ArrayList<>();
        if (HitFitUtils.splitAndGet(itemsResult, ",", 2).contains("-") || Integer.parseInt(HitFitUtils.splitAndGet(itemsResult, ",", 2)) <= 1) {
            sleepData.add(itemsResult);
            return parseSleepItemList(sleepData);
        } else {
            for (int i = 0; i < HitFitUtils.splitSafe(itemsResult, " ").length; i++) {
                sleepData.add(HitFitUtils.splitSafe(itemsResult, " ")[i]);
            }
            return parseSleepItemList(sleepData);
        }
    }


    /**
     * Each comma field from index 2 has the form "date time|bpm". The date goes through
     * getDatePartString with 3, and both the minute value and the seconds value are parsed from
     * the same time text. Example: "<day> 08:30:15|72" gives heart rate 72, with time and seconds
     * both derived from "08:30:15".
     */
    public static ArrayList<HeartRateModel> parseHeartRateRecords(String heartRateRecord) {
        ArrayList<HeartRateModel> heartRateArrayList = new ArrayList<>();
        if (HitFitUtils.splitSafe(heartRateRecord, ",").length > 2) {
            for (int i = 2; i < HitFitUtils.splitSafe(heartRateRecord, ",").length; i++) {
                HeartRateModel heartRateModel = new HeartRateModel();
                String heartRateTime = HitFitUtils.splitAndGet(HitFitUtils.
                        splitSafe(heartRateRecord, ",")[i], "\\|", 0).trim();
                heartRateModel.setHeart_rate(Integer.parseInt(HitFitUtils.splitAndGet(HitFitUtils.
                        splitSafe(heartRateRecord, ",")[i], "\\|", 1).trim()));
                heartRateModel.setDate(DateUtils.getDatePartString(HitFitUtils.
                        splitAndGet(heartRateTime, " ", 0), 3));
                heartRateModel.setTime(DateUtils.parseMinutes(HitFitUtils.
                        splitAndGet(heartRateTime, " ", 1)));
                heartRateModel.setSeconds_of_time(DateUtils.parseSeconds(HitFitUtils.
                        splitAndGet(heartRateTime, " ", 1)));
                heartRateArrayList.add(heartRateModel);
            }
        }

        return heartRateArrayList;
    }

    /**
     * Stores the parsed items under the session's device id. An item is saved only when
     * HtHeartRateItemDao.checkModel accepts it; a rejected item is dropped, not updated.
     * setIs_dynamic_heart_rate is not called here, unlike the live path in
     * sendHeartRateNotification.
     */
    public static void saveHeartRateItems(String itemsResult) {
        Session session = HitFitApplication.getInstance().getSession();
        ArrayList<HeartRateModel> heartRateModelArrayList = parseHeartRateRecords(itemsResult);

            for (int i = 0; i < heartRateModelArrayList.size(); i++) {
                HtHeartRateItem htHeartRateItem = new HtHeartRateItem();
                htHeartRateItem.setHeart_rate_data(heartRateModelArrayList.get(i).getHeart_rate());
                htHeartRateItem.setDate(heartRateModelArrayList.get(i).getDate());
                htHeartRateItem.setDevice_id(session.getBluetoothDeviceId());
                htHeartRateItem.setTime(heartRateModelArrayList.get(i).getTime());
                htHeartRateItem.setSecondsOfTime(heartRateModelArrayList.get(i).getSeconds_of_time());
                if (HtHeartRateItemDao.getInstance().checkModel(htHeartRateItem)) {
                    HtHeartRateItemDao.getInstance().save(htHeartRateItem);
                }
            }

    }



    /**
     * Stores sleep summaries in reply order. The third constructor value is the sum of the two
     * parsed minute values, and start and end are also passed separately. The first record that
     * fails checkTime ends the loop with break, so later records in the same reply are skipped. A
     * record that passes checkTime but fails checkModel is skipped on its own.
     */
    public static void saveSleepBases(String sBaseResult) {
        if (sBaseResult != null && sBaseResult != "") {
            ArrayList<SleepBaseModel> sleepBaseModelArrayList = parseSleepBases(sBaseResult);

            for (int i = 0; i < sleepBaseModelArrayList.size(); i++) {
                int minutes = DateUtils.parseMinutes(sleepBaseModelArrayList.get(i).getStart_time())
                        + DateUtils.parseMinutes(sleepBaseModelArrayList.get(i).getEnd_time());
                int sleepStart = DateUtils.parseMinutes(sleepBaseModelArrayList.get(i).getStart_time());
                int sleepEnd = DateUtils.parseMinutes(sleepBaseModelArrayList.get(i).getEnd_time());
                String deviceId = getCurrentDeviceId();
                String date = DateUtils.getDatePartString(sleepBaseModelArrayList.get(i).getDate(), 3);
                // The end passed here is the start plus the record's length (end_time).
                HtSleepBase htSleepBase = new HtSleepBase(0,0,
                        minutes, sleepStart, sleepEnd, 0, 0, deviceId,date);
                if (HtSleepBaseDao.getInstance().checkTime(htSleepBase)) {
                    if (HtSleepBaseDao.getInstance().checkModel(htSleepBase)) {
                        HtSleepBaseDao.getInstance().save(htSleepBase);
                    }
                } else break;
            }
        } else {
            Log.i(logTag, "htSleepBaseArrayList: data is null");
        }
    }

    /**
     * Joins a multi-packet sport item reply, using preferences as the buffer; field 2 is the
     * packet count and field 3 is this packet's index. Packet 1 replaces the buffer with its full
     * text. A later packet whose index differs from the stored one appends only the text after the
     * fourth comma match, which drops its header. The method returns "" until the index reaches
     * the count, then the joined text, or the packet itself when the count is 1.
     */
    public static String assembleSportPacket(String originalPacketData) {
        int packetCount = Integer.parseInt(HitFitUtils.splitAndGet(originalPacketData, ",", 2));
        int currentPacketIndex = Integer.parseInt(
                HitFitUtils.splitAndGet(originalPacketData, ",", 3));
        // 多包数据时，将新包的内容拼接到已缓存的内容之后
        String combinePacket = PreferenceUtils.getString(HitFitApplication.getInstance().getContext(), "PK_CONTENT1_SP_SW027", "");
        // Trace with count 3: index 1 stores the whole packet and returns ""; index 2 appends its
        // body and returns ""; index 3 appends and returns the joined text. A repeat of the stored
        // index appends nothing, so a resent packet is not doubled.
        if (packetCount > 1) {
            if (PreferenceUtils.getInt(HitFitApplication.getInstance().getContext(), "PACKET_INDEX1_SP_SW027", 0) != currentPacketIndex) {
                if (currentPacketIndex != 1) {
                    int s = HitFitUtils.indexOfNthMatch(originalPacketData, ",", 4);
                    combinePacket = PreferenceUtils.getString(HitFitApplication.getInstance().getContext(), "PK_CONTENT1_SP_SW027", "") + originalPacketData.substring(s + 1);
                }
            }
        }
        if (currentPacketIndex == 1) {
            combinePacket = originalPacketData;
        }
        //保存最新的包序号
        PreferenceUtils.putInt(HitFitApplication.getInstance().getContext(), "PACKET_INDEX1_SP_SW027", currentPacketIndex);
        // The buffer and index are saved for every packet, including the last, so only a packet
        // with index 1 resets the buffer for a new set.
        PreferenceUtils.putString(HitFitApplication.getInstance().getContext(), "PK_CONTENT1_SP_SW027", combinePacket);
        if (currentPacketIndex < packetCount) {
            return "";
        } else {
            if (packetCount > 1) {
                return combinePacket;
            } else {
                return originalPacketData;
            }
        }
    }

    /**
     * Performs the same joining as assembleSportPacket for sleep items. Its preference keys differ
     * from the sport keys, so sport and sleep sets arriving in turn keep separate buffers.
     */
    public static String assembleSleepPacket(String originalPacketData) {
        int packetCount = Integer.parseInt(HitFitUtils.splitAndGet(originalPacketData, ",", 2));
        int currentPacketIndex = Integer.parseInt(
                HitFitUtils.splitAndGet(originalPacketData, ",", 3));
        // 多包数据时，将新包的内容拼接到已缓存的内容之后
        String combinePacket = PreferenceUtils.getString(HitFitApplication.getInstance().getContext(), "PK_CONTENT1_SL_SW07", "");
        if (packetCount > 1) {
            if (PreferenceUtils.getInt(HitFitApplication.getInstance().getContext(), "PACKET_INDEX1_SL_SW027", 0) != currentPacketIndex) {
                if (currentPacketIndex != 1) {
                    int s = HitFitUtils.indexOfNthMatch(originalPacketData, ",", 4);
                    combinePacket = PreferenceUtils.getString(HitFitApplication.getInstance().getContext(), "PK_CONTENT1_SL_SW07", "") + originalPacketData.substring(s + 1);
                }
            }
        }
        if (currentPacketIndex == 1) {
            combinePacket = originalPacketData;
        }
        //保存最新的包序号
        PreferenceUtils.putInt(HitFitApplication.getInstance().getContext(), "PACKET_INDEX1_SL_SW027", currentPacketIndex);
        PreferenceUtils.putString(HitFitApplication.getInstance().getContext(), "PK_CONTENT1_SL_SW07", combinePacket);
        if (currentPacketIndex < packetCount) {
            return "";
        } else {
            if (packetCount > 1) {
                return combinePacket;
            } else {
                return originalPacketData;
            }
        }
    }

    /**
     * The time text goes through parseMinutes and the date through getDatePartString with 3, and
     * the last three values are zero. Only items accepted by checkModel are saved. There is no
     * checkTime stop, unlike the summary path, so one rejected item does not end the loop.
     */
    public static void saveSleepItems(String itemsResult) {
        if (itemsResult != null && itemsResult != "") {
            ArrayList<SleepItemModel> sleepItemModelArrayList = parseSleepItems(itemsResult);

            for (int i = 0; i < sleepItemModelArrayList.size(); i++) {
                HtSleepItem htSleepItem = new HtSleepItem(
                        DateUtils.parseMinutes(sleepItemModelArrayList.get(i).getTime()),
                        DateUtils.getDatePartString(sleepItemModelArrayList.get(i).getDate(), 3),
                        getCurrentDeviceId(),
                        sleepItemModelArrayList.get(i).getSleep_state(),
                        0,0,0);
                if (HtSleepItemDao.getInstance().checkModel(htSleepItem)) {
                    HtSleepItemDao.getInstance().save(htSleepItem);
                }
            }
        } else
            Log.i(logTag, "htSleepItemArrayList: data is null");
    }

    /**
     * Upserts daily sport summaries. Calories are divided by 10 (235 becomes 23.5), and distance
     * is cut to an int (12.9 becomes 12). The week of year and three date parts come from the same
     * date text. A record that fails checkTime returns at once and skips the rest. A record that
     * fails checkModel replaces the stored row: its id is copied onto the new record and update is
     * called.
     */
    public static void saveSportBases(String sBaseResult) {
        if (sBaseResult != null && sBaseResult != "") {
            ArrayList<SportBaseModel> sportBaseModelArrayList =
                    parseSportRecords(sBaseResult);

            for (int i = 0; i < sportBaseModelArrayList.size(); i++) {
                HtSportBase htSportBase = new HtSportBase(
                        sportBaseModelArrayList.get(i).getSteps(),
                        (int) sportBaseModelArrayList.get(i).getDistance(),
                        sportBaseModelArrayList.get(i).getCalories() / 10.0f,
                        sportBaseModelArrayList.get(i).getStatus(),
                        getCurrentDeviceId(),
                        DateUtils.getDatePartString(sportBaseModelArrayList.get(i).getDate(), 3),
                        DateUtils.getWeekOfYear(sportBaseModelArrayList.get(i).getDate()),
                        DateUtils.getDatePart(sportBaseModelArrayList.get(i).getDate(), 0),
                        DateUtils.getDatePart(sportBaseModelArrayList.get(i).getDate(), 1),
                        DateUtils.getDatePart(sportBaseModelArrayList.get(i).getDate(), 2)
                );
                if (HtSportBaseDao.getInstance().checkTime(htSportBase)) {
                    if (HtSportBaseDao.getInstance().checkModel(htSportBase)) {
                        HtSportBaseDao.getInstance().save(htSportBase);
                    } else {
                        // The lookup uses the same date and device id that the new record carries,
                        // so update overwrites that day's stored totals.
                        HtSportBase storedSportBase = HtSportBaseDao.getInstance()
                                .getByDateAndDeviceId(DateUtils.getDatePartString(sportBaseModelArrayList.get(i).getDate(), 3),
                                        getCurrentDeviceId());
                        htSportBase.setId(storedSportBase.getId());
                        HtSportBaseDao.getInstance().update(htSportBase);
                    }

                } else return;
            }
        } else
            Log.i(logTag, "htSportBase: data is null");
    }

    /**
     * Before the last packet, assembleSportPacket returns the empty literal, which lands in the
     * "data is null" branch, so nothing is stored until the set is complete. Only items accepted
     * by checkModel are saved.
     */
    public static void saveSportItems(String itemsResult) {
        if (itemsResult != null && itemsResult != "") {
            ArrayList<SportItemModel> sportItemModelArrayList = parseSportData(itemsResult);

            for (int i = 0; i < sportItemModelArrayList.size(); i++) {
                // Integer division by 60: a raw 600 gives 10 and 59 gives 0. The value after
                // duration is duration plus the start minutes parsed from getTime_part, and
                // calories are divided by 10.0 (57 becomes 5.7).
                int duration = sportItemModelArrayList.get(i).getDuration() / 60;
                HtSportItem htSportItem =
                        new HtSportItem(
                                sportItemModelArrayList.get(i).getSport_type(),
                                getCurrentDeviceId(),
                                DateUtils.getDatePartString(sportItemModelArrayList.get(i).getDate(), 3),
                                duration,
                                duration
                                        + DateUtils.parseMinutes(sportItemModelArrayList.get(i).getTime_part()),
                                DateUtils.parseMinutes(sportItemModelArrayList.get(i).getTime_part()),
                                (int) sportItemModelArrayList.get(i).getSteps(),
                                sportItemModelArrayList.get(i).getCalories() / 10.0,
                                DateUtils.getWeekOfYear(sportItemModelArrayList.get(i).getDate())
                        );
                if (HtSportItemDao.getInstance().checkModel(htSportItem))
                    HtSportItemDao.getInstance().save(htSportItem);
            }
        } else
            Log.i(logTag, "htSportItem: data is null");
    }

    /**
     * The bpm is comma field 2 of the live reply, while the date, minutes and seconds all come
     * from the phone's current time, not from the watch.
     */
    public static HeartRateModel createCurrentHeartRate(String result) {
        String currentTime = DateUtils.getCurrentDateTime();
        HeartRateModel heartRateModel = new HeartRateModel();
        heartRateModel.setHeart_rate(Integer.parseInt(
                HitFitUtils.splitSafe(result, ",")[2]));
        heartRateModel.setDate(DateUtils.getDatePartString(HitFitUtils.splitAndGet(currentTime, " ", 0), 3));
        heartRateModel.setTime(DateUtils.parseMinutes(HitFitUtils.splitAndGet(currentTime, " ", 1)));
        heartRateModel.setSeconds_of_time(DateUtils.parseSeconds(HitFitUtils.splitAndGet(currentTime, " ", 1)));
        return heartRateModel;
    }

    /**
     * Builds a live heart-rate item flagged as dynamic and posts it through Facede as a
     * notification. The map carries date, time and rate as strings under the keys "date", "time"
     * and "bmp", and receivers must use those exact keys. No DAO save happens here.
     */
    public static void sendHeartRateNotification(String result) {
        Session session = HitFitApplication.getInstance().getSession();
        HeartRateModel heartRateModel = createCurrentHeartRate(result);
        HtHeartRateItem htHeartRateItem = new HtHeartRateItem();
        htHeartRateItem.setHeart_rate_data(heartRateModel.getHeart_rate());
        htHeartRateItem.setDate(heartRateModel.getDate());
        htHeartRateItem.setDevice_id(session.getBluetoothDeviceId());
        htHeartRateItem.setTime(heartRateModel.getTime());
        htHeartRateItem.setSecondsOfTime(heartRateModel.getSeconds_of_time());
        htHeartRateItem.setIs_dynamic_heart_rate(1);
        // 附加信息
        HashMap<String, String> map = new HashMap<>();
        map.put("date", htHeartRateItem.getDate());
        map.put("time", "" + htHeartRateItem.getTime());
        map.put("bmp", "" + htHeartRateItem.getHeart_rate_data());
        Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 9000, map));
    }


}
