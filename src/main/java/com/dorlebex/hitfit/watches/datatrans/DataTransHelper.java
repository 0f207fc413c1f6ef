/*
 * Parses comma-separated text from the watch into device, sport and sleep records, and stores them
 * through the DAO singletons. saveTransData takes a broadcast string and builds a GtSearchModel,
 * then an HtDevice. It binds that device into the application and DeviceConfig, sends sync
 * commands according to the pending record counts, and saves the device if its id is not already
 * stored. analyzeCommand routes each data reply by order number to saveSportSleepBases,
 * saveSportItems or saveSleepItems. Each of these skips the first two comma fields and treats
 * every later field as one pipe-separated record, tagged with the Bluetooth device id that the
 * session holds at parse time.
 */
package com.dorlebex.hitfit.watches.datatrans;

import android.content.Context;
import android.util.Log;

import com.dorlebex.hitcommon.model.gt.GtSearchModel;
import com.dorlebex.hitcommon.model.htModel.HtDevice;
import com.dorlebex.hitcommon.model.htModel.HtSleepBase;
import com.dorlebex.hitcommon.model.htModel.HtSleepItem;
import com.dorlebex.hitcommon.model.htModel.HtSportBase;
import com.dorlebex.hitcommon.model.htModel.HtSportItem;
import com.dorlebex.hitfit.sync.DataCmdFactory;
import com.dorlebex.hitfit.db.HtDeviceDao;
import com.dorlebex.hitfit.db.HtSleepBaseDao;
import com.dorlebex.hitfit.db.HtSleepItemDao;
import com.dorlebex.hitfit.db.HtSportBaseDao;
import com.dorlebex.hitfit.db.HtSportItemDao;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.LogWriter;
import com.dorlebex.hitfit.watches.DeviceConfig;
import com.dorlebex.hitfit.watches.constanst.DeviceTypeEnum;

import java.util.HashMap;
import java.util.List;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.model.controlMode.imp.Notification;

/**
 * Every method is static, so shared state lives only in the static fields, the HitFitApplication
 * session and the DAO singletons.
 */
public class DataTransHelper extends DataTransBase {
    private static String syncTag = "DataTransUtils";

    /**
     * 解析设备广播（以逗号分隔的字段）
     */
    public static GtSearchModel parseTransData(String resultValue) {
        // Null or empty input yields null, which toHtDevice passes through and saveTransData then
        // treats as nothing to bind.
        if (resultValue != null && !resultValue.equals("")) {
            GtSearchModel board = new GtSearchModel();
            // Fields are read by position: 2 to 5 carry name, version and the two summary counts,
            // and positions 6, 7 and 10 are never read.
            board.setName(HitFitUtils.splitAndGet(resultValue, ",", 2));
            board.setVersion(HitFitUtils.splitAndGet(resultValue, ",", 3));
            // parseInt throws NumberFormatException on a non-numeric count, and nothing on the
            // saveTransData path catches it.
            board.setNum(Integer.parseInt(HitFitUtils.splitAndGet(resultValue, ",", 4)));
            board.setSleepNum(Integer.parseInt(HitFitUtils.splitAndGet(resultValue, ",", 5)));


            // These two delta counts decide, in syncAfterTrans, whether the sport-item and
            // sleep-item commands are sent.
            board.setDeltaNum(Integer.parseInt(HitFitUtils.splitAndGet(resultValue, ",", 8)));
            board.setSleepDeltaNum(Integer.parseInt(HitFitUtils.splitAndGet(resultValue, ",", 9)));
            board.setBtAddress(HitFitUtils.splitAndGet(resultValue, ",", 11));
            board.setSoftwareVersion(HitFitUtils.splitAndGet(resultValue, ",", 12));
            return board;
        } else {
            return null;
        }
    }

    /**
     * 转换为HtDevice
     */
    public static HtDevice toHtDevice(GtSearchModel device) {
        if (device == null) {
            return null;
        }

        Session session = HitFitApplication.getInstance().getSession();

        // The device name comes from the session, not from the broadcast, and the model string is
        // fixed; the broadcast supplies only the Bluetooth address and software version.
        return new HtDevice(session.getBluetoothDeviceName(), device.getBtAddress(), "DorlebexWatch-018s", device.getSoftwareVersion());
    }

    /**
     * 1:睡眠数据结构体
     */
    private static HtSleepBase parseSleepBase(String value, String currentDeviceId) {
        // Field 1 of a sleep record is "date time"; the time half goes through parseMinutes, and
        // the date half becomes the stored date.
        int time_minutes = DateUtils.parseMinutes(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(value, "\\|", 1), " ", 1));
        String date = DateUtils.getDatePartString(HitFitUtils.splitAndGet(HitFitUtils.splitAndGet(value, "\\|", 1), " ", 0),3);
        // Field 2 is integer-divided by 60, so 25200 gives 420 (and 90 gives 1): sleep_time adds
        // this to the start minute, while sleep_time2 keeps it alone.
        int sleep_time = time_minutes + Integer.parseInt(HitFitUtils.splitAndGet(value, "\\|", 2)) / 60;
        int sleep_time2 = Integer.parseInt(HitFitUtils.splitAndGet(value, "\\|", 2)) / 60;
        int not_sleep_time = Integer.parseInt(HitFitUtils.splitAndGet(value, "\\|", 4)) / 60;
        return new HtSleepBase(time_minutes, sleep_time, sleep_time2, 0, 0, 0, 0, currentDeviceId,date);
    }

    /**
     * 获取当前的deviceId
     */
    private static String getCurrentDeviceId() {
        // The id is read on every call, so each record takes whatever device the session holds at
        // that moment.
        return HitFitApplication.getInstance().getSession().getBluetoothDeviceId();
    }

    public static String lastDeviceId = "";

    /**
     * 绑定设备
     */
    private static void bindDevice(HtDevice htDevice, GtSearchModel soure) {

        // The device id is stored in the application first, before DeviceConfig is given the 018s
        // type and the same id as its device code.
        HitFitApplication.getInstance().setBluetoothDeviceId(htDevice.getDevice_id());

        //在此设置品牌型号-设备编号
        DeviceConfig.getInstance().setDeviceType(DeviceTypeEnum.DEVICE_018S);
        DeviceConfig.getInstance().setDeviceCode(htDevice.getDevice_id());
        DeviceConfig.getInstance().setAddress(soure.getSoftwareVersion());

    }

    /**
     * Replies are parsed only when the flag is true; orders 1 to 3 pick the handler, and any other
     * order is ignored.
     */
    public static void analyzeCommand(String result, int order, Boolean error) {
        if (error) {
            switch (order) {
                case 1:
                    // Each case catches every exception, so a malformed reply is printed and
                    // appended, with a yyyyMMdd stamp and its raw text, to the error log file
                    // instead of reaching the caller.
                    try {
                        saveSportSleepBases(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("1号命令解析出错！");
                        LogWriter.writeLogFile("Analysis error(018s):" + DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd") + result, "HitfitAnalysisError.txt");
                    }
                    break;
                case 2:
                    try {
                        saveSportItems(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("2号命令解析出错！");
                        LogWriter.writeLogFile("Analysis error(018s):" + DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd") + result, "HitfitAnalysisError.txt");
                    }
                    break;
                case 3:
                    try {
                        saveSleepItems(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("3号命令解析出错！");
                        LogWriter.writeLogFile("Analysis error(018s):" + DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd") + result, "HitfitAnalysisError.txt");
                    }
                    break;
                default:
                    break;
            }
        }

    }

    public static void saveTransData(String resultValue, Context context) {
        Log.d("dorlebex1", "transDataForSqliteGet0: 018s ");
        // For null or empty input, retObj and htDevice stay null, so no binding, sync or save
        // happens.
        GtSearchModel retObj = parseTransData(resultValue);
        HtDevice htDevice = toHtDevice(retObj);
        if (htDevice != null) {
            bindDevice(htDevice, retObj);
            // Sync commands go out before the stored-device check, so a device that is already
            // known still triggers a full sync.
            syncAfterTrans(retObj);

            // A linear scan of the stored ids; on a match the method only sets the application
            // device id again and returns, leaving the stored device row unchanged.
            List<String> deviceIds = HtDeviceDao.getInstance().getDeviceIdList();
            if (deviceIds != null) {
                for (int i = 0; i < deviceIds.size(); i++) {
                    if (deviceIds.get(i).equals(htDevice.getDevice_id())) {
                        HitFitApplication.getInstance().setBluetoothDeviceId(htDevice.getDevice_id());
                        return;
                    }
                }
            }
            // Reached when the id list is null or holds no matching id.
            HtDeviceDao.getInstance().saveOrUpdate(htDevice);
        }
    }

    /**
     * 保存每小时数据（与上一条记录相减得到增量）
     */
    private static void saveSportItem(String date,String currentDeviceId,String value){
        int week;
        String currentDate;
        HtSportItem htSportItem;

        // preValue supplies the previous item for this device and date as string fields keyed
        // datePre, stepsPre, distancePre, caloriePre and endTimePre.
        HashMap<String, String> lasths = HtSportItemDao.getInstance().preValue(currentDeviceId, date);
        currentDate = date;
        week = DateUtils.getWeekOfYear(currentDate);

        if (lasths != null && lasths.size() != 0){
            // A previous row with a different date makes this record be skipped entirely, so
            // nothing is saved.
            if (lasths.get("datePre").equals(date)){
                int sp = Integer.parseInt(lasths.get("stepsPre"));
                int dp = Integer.parseInt(lasths.get("distancePre"));
                double clp = Double.parseDouble(lasths.get("caloriePre"));
                int endp = Integer.parseInt(lasths.get("endTimePre"));
                int inS = Integer.parseInt(HitFitUtils.splitAndGet(value, "\\|", 1));
                int di = Integer.parseInt(HitFitUtils.splitAndGet(value, "\\|", 2));
                // Calories arrive in tenths, so 125 becomes 12.5 before the previous value is
                // subtracted.
                double cl = Double.parseDouble(HitFitUtils.splitAndGet(value, "\\|", 3)) / 10;
                int time_minutes = DateUtils.parseMinutes(HitFitUtils.splitSafe(HitFitUtils.splitAndGet(value, "\\|", 0), " ")[1]);
                // Steps and distance become differences from the previous row: if stepsPre is 1200
                // and the record reports 1500, the item saves 300 steps.
                sp = inS - sp;
                Double clib =cl - clp;
                htSportItem = new HtSportItem(sp, currentDeviceId, currentDate, 0, time_minutes, endp, di - dp, clib, week);
                // A zero-step difference is dropped, and checkModel must also accept the item
                // before it is saved.
                if (HtSportItemDao.getInstance().checkModel(htSportItem) && sp != 0){
                    HtSportItemDao.getInstance().save(htSportItem);
                }
            }
        }else {
            // With no previous row, the record's own totals are stored as they are, and its time
            // fills both time arguments.
            int i_steps = Integer.parseInt(HitFitUtils.splitAndGet(value, "\\|", 1));
            int distance = Integer.parseInt(HitFitUtils.splitAndGet(value, "\\|", 2));
            double exercise_calories = Double.parseDouble(HitFitUtils.splitAndGet(value, "\\|", 3)) / 10;
            int time_minutes = DateUtils.parseMinutes(HitFitUtils.splitSafe(HitFitUtils.splitAndGet(value, "\\|", 0), " ")[1]);
            htSportItem = new HtSportItem(i_steps, currentDeviceId, currentDate, 0, time_minutes, time_minutes, distance, exercise_calories, week);
            // Unlike the difference branch, a first record is saved even with zero steps if
            // checkModel accepts it.
            if (HtSportItemDao.getInstance().checkModel(htSportItem)){
                HtSportItemDao.getInstance().save(htSportItem);
            }
        }
    }

    /**
     * 0:运动数据结构体
     */
    private static HtSportBase parseSportBase(String value, String currentDeviceId) {
        // A type-0 summary record carries steps, distance and calories in fields 2 to 4, with
        // calories in tenths; field 1 holds the date.
        int i_steps = Integer.parseInt(HitFitUtils.splitAndGet(value, "\\|", 2));
        int distance = Integer.parseInt(HitFitUtils.splitAndGet(value, "\\|", 3));
        double calories = Double.parseDouble(HitFitUtils.splitAndGet(value, "\\|", 4)) / 10;

        String date = DateUtils.getDatePartString(HitFitUtils.splitAndGet(value, "\\|", 1), 3);
        int week = DateUtils.getWeekOfYear(date);

        int year = DateUtils.getDashDatePart(date,0);
        int month = DateUtils.getDatePart(date,1);
        int day = DateUtils.getDashDatePart(date,2);
        return new HtSportBase(i_steps, distance, calories, 0, currentDeviceId,date,week,year,month,day);
    }

    /**
     * Sends a GET command only for each category that has pending records, then always broadcasts
     * notification 11 and sends the closing command.
     */
    private static void syncAfterTrans(GtSearchModel device) {
        if (device != null) {
            Log.d("dorlebex1", "sync: " + device);
        }
        if (device.getNum() > 0 || device.getSleepNum() > 0) {
            DataCmdFactory.getCommand().startSync(); // GET,1: sport and sleep summaries
        }
        if (device.getDeltaNum() > 0) {
            DataCmdFactory.getCommand().stopSync(); // GET,2: sport items
        }
        if (device.getSleepDeltaNum() > 0) {
            DataCmdFactory.getCommand().syncHeartRate(); // GET,3: sleep items
        }
        // The facade notification goes out on every call, before the closing command and whatever
        // the counts are.
        Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 11, ""));
        DataCmdFactory.getCommand().syncSleep(); // GET,4: end of sync

    }


    /**
     * 1号命令的处理方式：类型0为运动数据，类型1为睡眠数据
     */
    public static void saveSportSleepBases(String strV) {
        // Null, empty, or three or fewer comma fields mean there are no records.
        if (strV == null || strV.equals("")) {
            return;
        }
        if (HitFitUtils.splitSafe(strV, ",").length <= 2) {
            return;
        }
        int size = HitFitUtils.splitSafe(strV, ",").length;
        String currentDeviceId = getCurrentDeviceId();
        // Fields 0 and 1 form a header; every later field is one pipe-separated record whose field
        // 0 picks sport (0) or sleep (1), and other types are skipped.
        for (int i = 2; i < size; i++) {
            String value = HitFitUtils.splitAndGet(strV, ",", i);
            // A non-numeric type throws and aborts the rest of the loop; when called through
            // analyzeCommand, this is caught and logged.
            int type = Integer.parseInt(HitFitUtils.splitAndGet(value, "\\|", 0));
            switch (type) {
                case 0:
                    // The record is parsed again for each DAO call; checkTime gates it, a true
                    // checkModel means insert, and otherwise the stored row for that date and
                    // device is updated by copying its id into a fresh parse.
                    if (HtSportBaseDao.getInstance().checkTime(parseSportBase(value, currentDeviceId))) {
                        if (HtSportBaseDao.getInstance().checkModel(parseSportBase(value, currentDeviceId))) {
                            HtSportBaseDao.getInstance().save(parseSportBase(value, currentDeviceId));
                        } else {
                            HtSportBase stored = HtSportBaseDao.getInstance().getByDateAndDeviceId(DateUtils.getDatePartString(parseSportBase(value, currentDeviceId).getDate(), 3), getCurrentDeviceId());
                            HtSportBase sportBase = parseSportBase(value, currentDeviceId);
                            sportBase.setId(stored.getId());
                            HtSportBaseDao.getInstance().update(sportBase);
                        }
                    }

                    break;
                case 1:
                    saveSleepBase(i, value, currentDeviceId, strV);

                    break;


                default:
                    break;
            }


        }
    }

    private static void saveSleepBase(int i, String value, String currentDeviceId, String strV) {

        // Sleep summaries use the same checkTime, insert-or-update pattern, looking up the stored
        // row by date and the current device id.
        if (HtSleepBaseDao.getInstance().checkTime(parseSleepBase(value, currentDeviceId))) {
            if (HtSleepBaseDao.getInstance().checkModel(parseSleepBase(value, currentDeviceId))) {
                HtSleepBaseDao.getInstance().save(parseSleepBase(value, currentDeviceId));
            } else {
                HtSleepBase stored = HtSleepBaseDao.getInstance().getByDateAndDeviceId(DateUtils.getDatePartString(parseSportBase(value, currentDeviceId).getDate(), 3), getCurrentDeviceId());
                HtSleepBase sleepBase = parseSleepBase(value, currentDeviceId);
                sleepBase.setId(stored.getId());
                HtSleepBaseDao.getInstance().update(sleepBase);
            }

        }
    }

    /**
     * 2号命令的处理方式
     * 时间戳|步数|运动距离|运动卡路里
     */
    public static void saveSportItems(String strV) {
        String date;
        // A count of two or fewer means the reply holds only the header fields.
        int count = HitFitUtils.splitSafe(strV, ",").length;
        String currentDeviceId = getCurrentDeviceId();
        if (count <= 2) {
            return;
        }
        // Records are handled one at a time in field order, and each one makes its own lookup of
        // the previous row inside saveSportItem.
        for (int i = 2; i < count; i++) {
            if (i >= 2) {
                String value = HitFitUtils.splitAndGet(strV, ",", i);
                // The date half of the record's "date time" field 0 decides which day's previous
                // row the difference is taken against.
                String currentDate = HitFitUtils.splitSafe(HitFitUtils.splitAndGet(value, "\\|", 0), " ")[0];
                date = DateUtils.getDatePartString(currentDate, 3);
                saveSportItem(date,currentDeviceId,value);
            }

        }
    }

    /**
     * 3号命令的处理方式
     * 时间戳|类型|持续时长
     */
    public static void saveSleepItems(String strV) {
        String date;
        int week;
        int year;
        int month;
        int day;
        HtSleepItem htSleepItem;
        int count = HitFitUtils.splitSafe(strV, ",").length;
        String currentDeviceId = getCurrentDeviceId();
        if (count <= 2) {
            return;
        }
        for (int i = 2; i < count; i++) {
            String value = HitFitUtils.splitAndGet(strV, ",", i);
            // The date half of field 0 becomes the item's date, and the time half is converted to
            // minutes below.
            String currentDate = HitFitUtils.splitSafe(HitFitUtils.splitAndGet(value, "\\|", 0), " ")[0];
            date = currentDate;
            week = DateUtils.getWeekOfYear(currentDate);
            year = DateUtils.getDashDatePart(currentDate,0);
            month = DateUtils.getDashDatePart(currentDate,0);
            day = DateUtils.getDashDatePart(currentDate,0);
            int openorcloseFlag = 0;
            int muscleFlag = 0;
            // Field 1 is the sleep type and field 2 the duration; both are stored as given, with
            // both flags set to 0.
            int type = Integer.parseInt(HitFitUtils.splitAndGet(value, "\\|", 1));
            int times = Integer.parseInt(HitFitUtils.splitAndGet(value, "\\|", 2));
            // The minute value is turned into a string here and parsed back to an int for the
            // item's timestamp argument.
            String currentTimestamp = DateUtils.parseMinutes(HitFitUtils.splitSafe(HitFitUtils.splitAndGet(value, "\\|", 0), " ")[1]) + "";
            htSleepItem = new HtSleepItem(Integer.parseInt(currentTimestamp), DateUtils.getDatePartString(date, 3), currentDeviceId, times, openorcloseFlag, muscleFlag, type);
            // Items that checkModel rejects are skipped silently, because sleep items have no
            // update path.
            if (HtSleepItemDao.getInstance().checkModel(htSleepItem)) {
                HtSleepItemDao.getInstance().save(htSleepItem);
            }
        }

    }

}
