/*
 * Links the app's stored Session and preferences with a connected pedometer watch. Outgoing
 * methods read the Session or preferences, clamp or reformat the values and send them either as
 * raw "KCT_PEDOMETER kct_pedometer 0 0 <length> <body>" strings or through
 * PedometerCommand.sendSet with a numeric setting ID. Incoming methods take payloads from the
 * watch, split them on "|", write the values back into the Session or preferences and then post
 * Facede notifications on the "CMD_PROJECT_PUBLIC" channel. The HitFitUtils device checks decide
 * which fields are read or sent. The sex flag is inverted in both directions, so the watch and the
 * Session keep opposite codes.
 */
package com.dorlebex.hitfit.service;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dorlebex.hitfit.pedometer.PedometerCommand;
import com.dorlebex.hitfit.data.WatchSyncManager;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.model.controlMode.imp.Notification;

public class HFDataSource {

    public static HFDataSource mIntance;

    private static final String TAG = "Dorlebex1 HFDataSource";

    private boolean isTest = false;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static HFDataSource getIntance() {
        if (mIntance == null) {
            mIntance = new HFDataSource();
        }
        return mIntance;
    }

    /**
     * 逐一判断数据有异常就重新睡眠
     * @param mPayload
     */
    public void checkData(String[] mPayload) {
        // A null payload neither wakes the watch nor sends anything.
        if (mPayload == null) return;
        // Only payloads of five or more fields are filtered. For types "11", "13" and "18",
        // differing fields 3 and 4 return before waking: {"x","11","a","5","5"} wakes the watch,
        // while {"x","11","a","3","5"} does not. A payload of four or fewer fields always reaches
        // wakeUp.
        if (mPayload.length > 4) {
            if (mPayload[1].equals("11") || mPayload[1].equals("13")) {
                if (!mPayload[3].equals(mPayload[4])) {
                    return;
                }
            } else if (mPayload[1].equals("18") && !mPayload[3].equals(mPayload[4])) {
                return;
            }
        }
        WatchSyncManager.sharedInstance().wakeUp();
    }

    public void OpenApk() {
        //打开自拍功能
        String cmd = "KCT_PEDOMETER kct_pedometer 0 0 " + 8 + " SET,15,0";
        PedometerCommand.getInstance().sendCommand(cmd);

    }

    /**
     * 设置失去连接警戒
     * 开关(8)-41
     * @param status
     */
    public void OpenOrCloseDisconnectAlert(boolean status) {
        String mSet = status ? "1" : "0";
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("type", 2);
        data.put("value", 41);
        // As in OpenApk, 8 is the length of "SET,41,0" or "SET,41,1", and the boolean switches
        // setting 41.
        String cmd = "KCT_PEDOMETER kct_pedometer 0 0 " + 8 + " SET," + 41 + "," + mSet;
        if (cmd != null) {
            PedometerCommand.getInstance().sendCommand(cmd);
        }
    }


    //读取手环的时候回让他回来
    public void getDataWithWatchSet(String payLoad) {
        Session session;
        String payloadArray[];
        // SW02 payloads carry eight "|" fields in this order: steps, sex, height, weight, distance
        // goal, calorie goal, time goal, birth. Fewer fields throw ArrayIndexOutOfBoundsException,
        // and non-numeric goals throw NumberFormatException before the Session is saved.
        if (HitFitUtils.isSw02Device()) {
            payloadArray = payLoad.split("\\|");
            session = HitFitApplication.getInstance().getSession();
            session.setTargetSteps(Integer.parseInt(payloadArray[0]));
            // Watch "1" becomes session "0" and anything else becomes "1", the reverse of the
            // mapping in the syncPSData methods.
            session.setSex(payloadArray[1].equals("1") ? "0" : "1");
            session.setHeight(payloadArray[2]);
            session.setWeight(payloadArray[3]);
            session.setDistanceGoal(Integer.parseInt(payloadArray[4]));
            session.setCalGoal(Integer.parseInt(payloadArray[5]));
            session.setTimeGoal(Integer.parseInt(payloadArray[6]));
            // Age is the current year minus getDashDatePart(birth, 0). The birth string is also
            // stored, so syncPSData028 can take month and day from it.
            session.setAge(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - DateUtils.getDashDatePart(payloadArray[7], 0)));
            session.setBirth(payloadArray[7]);
            HitFitApplication.getInstance().setSession(session);
        } else if (HitFitUtils.isDevice027() || HitFitUtils.isDevice019() || HitFitUtils.isDevice019Pro()) {
            payloadArray = payLoad.split("\\|");
            session = HitFitApplication.getInstance().getSession();
            session.setTargetSteps(Integer.parseInt(payloadArray[0]));
            session.setSex(payloadArray[1].equals("1") ? "0" : "1");
            session.setHeight(payloadArray[2]);
            session.setWeight(payloadArray[3]);
            HitFitApplication.getInstance().setSession(session);
        }
        // Notification 19 goes out one second after 11 and 25, posted on the calling thread's
        // Looper. Looper.myLooper() is null on a thread without one, so the caller must be on a
        // Looper thread.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", " ", 19, ""));
            }
        }, 1000);

        // Sent for every device, even when no branch above matched and the Session was left
        // unchanged.
        Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 11, ""));
        Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", " ", 25, ""));
    }


    public void openOrCloseCamera(int type) {
        // The 027 uses its own codes. For the other listed devices, type 0 sends 26 and type 1
        // sends 17. Any other type or device sends nothing.
        if (HitFitUtils.isDevice027()) {
            openCameraBy027(type);
        } else if (HitFitUtils.isDevice019() || HitFitUtils.isDevice019Pro() || HitFitUtils.isSw02Device()) {
            switch (type) {
                case 0:
                    Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", " ", 26, " "));
                    break;
                case 1:
                    Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", " ", 17, " "));
                    break;
            }
        }
    }

    private void openCameraBy027(int type) {
        // Type 1 sends 17, type 2 sends 16 and type 0 sends 18; other values are ignored.
        switch (type) {
            case 1:
                Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 17, null));
                break;
            case 2:
                Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 16, null));
                break;
            case 0:
                Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 18, null));
                break;
        }
    }

    public void openFindingWatch(boolean status) {
        String currentStatus = status ? "1" : "0";
        // Setting 40 gets "1" to start finding the watch and "0" to stop.
        PedometerCommand.getInstance().sendSet(40, currentStatus);
    }

    public void sendDialCmd(String data) {
        // The length field is the body's character count and data is sent with no prefix;
        // "SET,15,0", for example, gives length 8.
        String cmd = "KCT_PEDOMETER kct_pedometer 0 0 " + data.length() + " " + data;
        PedometerCommand.getInstance().sendCommand(cmd);
    }

    public void sendPSSetCmd(String data) {
        // Adds 7 for the prefix "PS,SET,", which has seven characters. Data "8000|170|65" (11
        // chars) gives length 18.
        String cmd = "KCT_PEDOMETER kct_pedometer 0 0 " + (data.length() + 7) + " PS,SET," + data;
        PedometerCommand.getInstance().sendCommand(cmd);
    }


    public void setPSByData(String[] dataByPedometer) {
        String payloadText;
        // Only 018S devices are handled. Field 2 of the pedometer data holds steps|height|weight
        // with no sex field. Other devices leave the Session unchanged and send nothing.
        if (HitFitUtils.isDevice018S()) {
            payloadText = dataByPedometer[2];
            String payLoad[] = payloadText.split("\\|");
            Session session = HitFitApplication.getInstance().getSession();
            session.setTargetSteps(Integer.parseInt(payLoad[0]));
            session.setHeight(payLoad[1]);
            session.setWeight(payLoad[2]);

            HitFitApplication.getInstance().setSession(session);
            // Unlike getDataWithWatchSet, only notification 19 is sent, one second later on the
            // calling thread's Looper.
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", " ", 19, ""));
                }
            }, 1000);
        }
    }

    /**
     * 018固件温度单位、距离单位时间格式设置
     */
    public void sendUnit() {
        // A missing preference counts as metric, so only a stored UNIT_IMPERIAL sends "1" on
        // setting 35.
        String unitSetting = PreferenceUtils.getString(HitFitApplication.getInstance(), "UNIT_SETTING", "UNIT_METRIC");
        String unitSet = unitSetting.equals("UNIT_IMPERIAL") ? "1" : "0";
        PedometerCommand.getInstance().sendSet(35, unitSet);
    }


    public void sendTimeFormats() {
        Map<String, Object> data = new HashMap<String, Object>();
        String timeZoneHour;
        String timeStamp = null;
        data.put("type", 2);
        data.put("value", 45);


        // If reading the format throws, timeFormat stays null and systemSet becomes "0", the value
        // also used for 12-hour.
        String timeFormat = null;
        try {
            timeFormat = DateUtils.getTimeFormatSetting();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String systemSet = "TIME_24_HOUR".equals(timeFormat) ? "1" : "0";
        // timeZone keeps the untouched offset for the half-hour test below, while timeZoneHour is
        // trimmed and later loses its sign.
        timeZoneHour = DateUtils.getGmtOffset();
        String timeZone = timeZoneHour;

        //纯数字加小数
        if (timeZoneHour.startsWith("-")) {
            // Half-hour offsets lose their fraction. "-10.5" has its dot at index 3 and becomes
            // "-10", and "-9.5" becomes "-9". On the positive side, "10.5" becomes "10" and "5.5"
            // becomes "5". Whole-hour offsets pass through unchanged.
            if (timeZoneHour.endsWith(".5")) {
                if (3 == timeZoneHour.indexOf(".")) {
                    timeZoneHour = timeZoneHour.substring(0, 3);
                } else {
                    timeZoneHour = timeZoneHour.substring(0, 2);
                }
            }
        } else {
            if (timeZoneHour.endsWith(".5")) {
                if (2 == timeZoneHour.indexOf(".")) {
                    timeZoneHour = timeZoneHour.substring(0, 2);
                } else {
                    timeZoneHour = timeZoneHour.substring(0, 1);
                }
            }
        }

        // 半小时时区按原始时区值修正时间戳
        if (timeZone.endsWith(".5")) {
            // The dropped half hour goes into the timestamp instead: 1800 seconds back for
            // negative offsets, forward for positive ones.
            if (timeZone.startsWith("-")) {
                timeStamp = String.valueOf(Long.valueOf(DateUtils.getNowUnixTimestamp()) - 1800);
            } else {
                timeStamp = String.valueOf(Long.valueOf(DateUtils.getNowUnixTimestamp()) + 1800);
            }
        } else {
            timeStamp = DateUtils.getNowUnixTimestamp();
        }

        //将东负西正格式的UTC时间的时区只保留正数，并将其作为时间戳发送
        if (timeZoneHour.startsWith("-")) {
            //获取整数
            timeZoneHour = timeZoneHour.substring(1, timeZoneHour.length());

        }
        // For negative offsets the timestamp gains (12 - hours) * 2 hours. "-3" gives offset 18
        // and adds 64800 seconds. "-10.5" gives hours 10 and offset 4, adding 14400 on top of the
        // -1800 above.
        if (DateUtils.getGmtOffset().startsWith("-")) {
            int offset = (int) ((12 - Long.valueOf(timeZoneHour)) * 2);
            timeStamp = String.valueOf(Long.valueOf(timeStamp) + 3600 * offset);
        }

        // The payload holds the format flag, the unsigned whole hours and the adjusted timestamp,
        // e.g. "1|3|<timestamp>", and goes out on setting 45.
        String payload = systemSet + "|" + timeZoneHour + "|" + timeStamp;

        Log.e("Timezone 测试 m 的值为", "" + payload);
        Log.e("Timezone 测试 45hao", "时区" + timeZoneHour + "时间戳" + timeStamp);
        Log.e("Timezone 测试 默认时区", DateUtils.getTimeZoneName());

        PedometerCommand.getInstance().sendSet(45, payload);
    }

    /**
     * 018和019固件温度单位、距离单位时间格式设置恢复
     */

    public void setTimeFormats(String value) {
        // Without a "|" nothing is stored, but notification 9002 is still sent. Field 0 "1" means
        // 24-hour and any other value 12-hour.
        if (value.contains("|")) {
            String timeFormatValue[] = value.split("\\|");
            if (timeFormatValue[0].equals("1")) { //24时
                PreferenceUtils.putString(HitFitApplication.getInstance(), "TIME_FORMATS", "TIME_24_HOUR");
            } else { //12时
                PreferenceUtils.putString(HitFitApplication.getInstance(), "TIME_FORMATS", "TIME_12_HOUR");
            }
        }
        Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 9002, null));
    }

    public void setUnits(String value) {
        if (value.contains("|")) {
            String unitsValue[] = value.split("\\|");
            // Exactly two fields are required. "1|0|x" stores nothing, and so does "1|", because
            // split drops the trailing empty field and leaves one.
            if (unitsValue.length == 2) {
                if (unitsValue[0].equals("1")) { //美制
                    PreferenceUtils.putString(HitFitApplication.getInstance(), "UNIT_SETTING", "UNIT_IMPERIAL");
                } else { //公制
                    PreferenceUtils.putString(HitFitApplication.getInstance(), "UNIT_SETTING", "UNIT_METRIC");
                }
                if (unitsValue[1].equals("1")) { //华氏
                    PreferenceUtils.putBoolean(HitFitApplication.getInstance(), PrefKeys.settingTemperature, true);
                } else { //公制
                    PreferenceUtils.putBoolean(HitFitApplication.getInstance(), PrefKeys.settingTemperature, false);
                }
            }
        } else {
            // Without a "|" the whole value is the distance-unit flag, and the temperature
            // preference is left as it was.
            if (value.equals("1")) { //美制
                PreferenceUtils.putString(HitFitApplication.getInstance(), "UNIT_SETTING", "UNIT_IMPERIAL");
            } else { //公制
                PreferenceUtils.putString(HitFitApplication.getInstance(), "UNIT_SETTING", "UNIT_METRIC");
            }
        }

        // Sent in every case, including when nothing was stored.
        Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 9001, null));
    }


    public void sendUnit028() {
        // Sends "unit|temperature" on setting 35; imperial with the temperature flag off gives
        // "1|0". Both parts default to "0" when unset.
        Boolean settingTemperature = PreferenceUtils.getBoolean(HitFitApplication.getInstance(), PrefKeys.settingTemperature, false);
        String unitSetting = PreferenceUtils.getString(HitFitApplication.getInstance(), "UNIT_SETTING", "UNIT_METRIC");
        String unitSet = unitSetting.equals("UNIT_IMPERIAL") ? "1" : "0";
        String temperatureSet = settingTemperature ? "1" : "0";
        PedometerCommand.getInstance().sendSet(35, unitSet + "|" + temperatureSet);
    }

    public void openFindingPhone(String[] dataByPedometer) {
        // Field 2 of the pedometer data is the switch: "1" starts the alert in HTSettingSource and
        // any other value stops it.
        playVideo(dataByPedometer[2]);
    }

    private void playVideo(String value) {
        if (value.equals("1")) {
            HTSettingSource.getIntance().startPlay();
        } else {
            HTSettingSource.getIntance().stopPlay();
        }
    }

    public HFDataSource() {
    }

    /***
     * 设置基础计步数据
     */
    public void syncPSData018() {
        // Height and weight are stored as strings, so a non-numeric value throws
        // NumberFormatException before anything is sent.
        Session session = HitFitApplication.getInstance().getSession();
        //范围判断
        String target = setRealDate(20000, 4000, session.getTargetSteps());
        String height = setRealDate(229, 50, Integer.parseInt(session.getHeight()));
        String weight = setRealDate(229, 30, Integer.parseInt(session.getWeight()));
        // Each value is clamped first, so target 25000 becomes "20000" and height 40 becomes "50".
        // The result goes out as steps|height|weight through the PS,SET command.
        String cmd = target + "|" + height + "|" + weight;
        sendPSSetCmd(cmd);
    }

    /**
     * 第10号命令同步数据到手表
     */
    public void syncPSData019() {
        Session session = HitFitApplication.getInstance().getSession();
        //范围判断
        String target = setRealDate(20000, 4000, session.getTargetSteps());
        String height = setRealDate(229, 50, Integer.parseInt(session.getHeight()));
        String weight = setRealDate(229, 30, Integer.parseInt(session.getWeight()));
        String sex = session.getSex();
        // Session sex "0" goes to the watch as "1" and anything else as "0", the reverse of
        // getDataWithWatchSet. Setting 10 carries steps|sex|height|weight.
        sex = sex.equals("0") ? "1" : "0";
        String cmd = target + "|" + sex + "|" + height + "|" + weight;
        PedometerCommand.getInstance().sendSet(10, cmd);
    }

    /**
     * 第10号命令同步数据到手表
     */
    public void syncPSData027() {
        Session session = HitFitApplication.getInstance().getSession();
        //范围判断
        String target = setRealDate(20000, 4000, session.getTargetSteps());
        String height = setRealDate(229, 50, Integer.parseInt(session.getHeight()));
        String weight = setRealDate(229, 30, Integer.parseInt(session.getWeight()));
        String sex = session.getSex();
        // Same clamps, sex inversion and setting-10 payload as syncPSData019.
        sex = sex.equals("0") ? "1" : "0";
        String cmd = target + "|" + sex + "|" + height + "|" + weight;
        PedometerCommand.getInstance().sendSet(10, cmd);
    }

    /**
     * 第10号命令同步数据到手表
     */
    public void syncPSData028() {
        Session session = HitFitApplication.getInstance().getSession();
        //范围判断
        String target = setRealDate(99000, 1000, session.getTargetSteps());
        // The 028 accepts wider ranges: steps 1000 to 99000, height 120 to 220, weight 35 to 300.
        String height = setRealDate(220, 120, Integer.parseInt(session.getHeight()));
        String weight = setRealDate(300, 35, Integer.parseInt(session.getWeight()));

        // The birth year is rebuilt as the current year minus the stored age, while month and day
        // come from parts 1 and 2 of the stored birth string. Age must parse as an integer.
        String birthStr = (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(session.getAge())) + "-" + DateUtils.getDashDatePart(session.getBirth(), 1) + "-" + DateUtils.getDashDatePart(session.getBirth(), 2);
        // Zero goals are replaced by defaults: distance 2000, time 3600, calories 100.
        int distanceGoal = session.getDistanceGoal() == 0 ? 2000 : session.getDistanceGoal();
        int timeGoal = session.getTimeGoal() == 0 ? 3600 : session.getTimeGoal();
        int calGoal = session.getCalGoal() == 0 ? 100 : session.getCalGoal();
        String sex = session.getSex();
        sex = sex.equals("0") ? "1" : "0";
        //发送所有数据给手环
        String setString = target + "|" + sex + "|" + height + "|" + weight + "|" + distanceGoal + "|" + calGoal + "|" + timeGoal + "|" + birthStr;
        // The field order matches the SW02 payload that getDataWithWatchSet reads, so values come
        // back in the same positions apart from clamping and defaults.
        PedometerCommand.getInstance().sendSet(10, setString);
    }


    /**
     * 将数值限制在 min 与 max 之间，并以字符串返回
     *
     * @param max
     * @param min
     * @param value
     * @return
     */
    private static String setRealDate(int max, int min, int value) {
        // Expects min <= max. (20000, 4000, 3000) returns "4000" and (20000, 4000, 25000) returns
        // "20000".
        if (value >= min && value <= max) {
            return value + "";
        } else if (value < min) {
            return min + "";
        } else {
            return max + "";
        }
    }

    /**
     * 在这里看版本，是否需要跳转
     *
     * @param fields
     */
    private void checkFirmware(String[] fields) {
        // SW02 takes the version from the second-to-last field and only looks for "HITN"; when it
        // is absent, notifications 100 then 7 are sent. Devices passing the G703 check skip the
        // version test.
        if (HitFitUtils.isSw02Device()) {
            String version = fields[fields.length - 2];
            if (!version.contains("HITN")) {
                Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 100, null));
                Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 7, null));
            }
        } else if (!HitFitUtils.isG703Device()) {
            // The 027 also reads the second-to-last field, while other devices read the last one.
            String version = HitFitUtils.isDevice027() ? fields[fields.length - 2] : fields[fields.length - 1];
            ourOwnBands(version);
        }
    }

    /**
     * 筛除服务器的数据
     *
     * @param version
     */
    private void ourOwnBands(String version) {
        {
            ArrayList<String> bands = innerBandVersion();
            // A version containing "HITN" is accepted outright. Any other version must equal one
            // listed string exactly, since ArrayList.contains compares with equals.
            if (version.contains("HITN")) {

            } else if (!bands.contains(version)) {
                Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 100, null));
                Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 7, null));
            }

        }
    }

    /**
     * 自带的手环
     *
     * @return
     */
    private ArrayList<String> innerBandVersion() {

        // A new list is built on every call from these fixed strings. A version differing by any
        // character leads to notifications 100 and 7.
        String bands[] = new String[]{
                "X02DL_DW019_32_T9_L5_G10_B_161104",
                "X02DL_DW019_SC-65SW_32_T9_L5_G10_B_161208",
                "X02DL_DW019_32_T9_L5_G10_A_161229",
                "DW018S_HSD_128_T1_L2_C4_G10_161114",
                "DW018S_HSD_SHISHENG_128_T1_L2_C4_G10_20160802",
                "S02DR_DW027_V1_0_A_1702231358",
                "G703_BLE_128X32_20170401_1815",
                "G703_BLE_128X32_20170408_1821",
                "G703_HSD_BLE_128X32_20170412_1745"
        };
        ArrayList<String> versions = new ArrayList<>();
        Collections.addAll(versions, bands);
        return versions;
    }

}
