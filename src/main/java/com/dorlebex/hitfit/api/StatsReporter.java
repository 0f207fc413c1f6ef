/*
 * Sends usage statistics, feedback, weather, user info, reports, data clearing, uid requests and
 * daily sport records, each through the static RequestDispatcher.dispatch under a method name.
 * Most calls pair that name with an ExceptionReporter observer, while weather and uid calls use
 * ResponseHandler observers. Bodies come from entity toString output, a JSONObject or hand-built
 * JSON, with the uid, step goal and city id read from the application's Session.
 */
package com.dorlebex.hitfit.api;

import android.content.Context;
import android.util.Log;

import com.dorlebex.hitcommon.entity.FeedbackContextEntity;
import com.dorlebex.hitcommon.entity.HttpSportDataEntity;
import com.dorlebex.hitcommon.entity.UserActivityEntity;
import com.dorlebex.hitcommon.entity.UserEntity;
import com.dorlebex.hitcommon.model.htModel.HtDevice;
import com.dorlebex.hitcommon.model.htModel.HtSportBase;
import com.dorlebex.hitfit.db.HtDeviceDao;
import com.dorlebex.hitfit.db.HtSportBaseDao;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.AppVersionInfo;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.SportDataCache;
import com.dorlebex.hitfit.utils.UserActivityReporter;
import com.dorlebex.hitfit.utils.HttpUtil;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aiven.framework.controller.util.imp.DevicesUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class StatsReporter {
    private static StatsReporter instance;

    public StatsReporter() {}

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static StatsReporter getInstance() {
        if (instance == null) {
            instance = new StatsReporter();
        }
        return instance;
    }

    /**
     * 上传用户活跃统计
     */
    public void uploadActivityStats(Context context) {
        UserActivityEntity entity = new UserActivityEntity();
        // Only the entity built by UserActivityReporter is sent, and its toString output becomes
        // the request body.
        entity = new UserActivityReporter().buildActivityEntity(context);
        String json = entity.toString();

        RequestDispatcher.dispatch("hitfit_stat_act",
                json,
                ExceptionReporter.getInstance().createObserver("hitfit_stat_act"));
    }

    /**
     * 提交反馈，未授权时不带uid
     */
    public void uploadFeedback(Context context, String type, String msg) {
        FeedbackContextEntity feedbackEntity = FeedbackContextFactory.createFeedbackContext(context, type, msg);
        // The authorization preference defaults to false, so if it was never stored the feedback
        // goes to the unauth method with the uid-free body.
        if(PreferenceUtils.getBoolean(HitFitApplication.getInstance(),PrefKeys.authorization,false)) {
            RequestDispatcher.dispatch("hitfit_feedback",
                    feedbackEntity.toString(),
                    ExceptionReporter.getInstance().createObserver("hitfit_feedback"));
        }else {
            RequestDispatcher.dispatch("hitfit_feedback_unauth",
                    feedbackEntity.toStringNoUid(),
                    ExceptionReporter.getInstance().createObserver("hitfit_feedback_unauth"));
        }
    }

    /**
     * 超过查询间隔或城市改变时请求天气
     */
    public void uploadWeather(Session session, boolean weatherUpdateSafe, String appNameWithVersion, String locationId) {
        String cityId = session.getCityId();
        // A missing stored city id counts as a change, and locationId must not be null because
        // equals is called on it.
        boolean cityChanged = true;
        if (cityId != null && locationId.equals(cityId))
            cityChanged = false;

        // The body is built by concatenation, so a locationId of abc gives {"City":"abc"}.
        String city = "{\"City\":\"" + locationId + "\"}";
        Log.d("yht0529", "weather update 组合的json是 " + city);
        Log.d("yht0529", "查询间隔一小时吗？ " + weatherUpdateSafe + "  城市改变了吗？ " + cityChanged);
        // The request goes out when the last fetch is old enough or the city differs, so a recent
        // fetch in the same city sends nothing.
        if (weatherUpdateSafe || cityChanged) {
            Log.d("yht0529", "天气 sendDataForResult启动 no uid");
            RequestDispatcher.dispatch(
                    "hitfit_weather_unauth",
                    city,
                    ResponseHandler.getInstance().createWeatherObserver("hitfit_weather_unauth"));
        }
        // Only a changed city is written back, into the session and then onto the application, so
        // the next call compares against the new id.
        if (cityChanged) {
            session.setCityId(locationId);
            HitFitApplication.getInstance().setSession(session);
        }
    }

    /**
     * 数据统计用
     */
    public void uploadBrowse(String json) {
        // The body is passed on unchanged; any exception thrown while dispatching is printed and
        // the method returns.
        try {

            RequestDispatcher.dispatch(
                    "hitfit_stat_browse",
                    json,
                    ExceptionReporter.getInstance().createObserver("hitfit_stat_browse"));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * 上传用户信息
     */
    public void uploadUserInfo() {
        UserEntity entity = FeedbackContextFactory.createUserEntity();
        if (entity == null) return;
        RequestDispatcher.getInstance();
        RequestDispatcher.dispatch(
                "hitfit_userinfo",
                entity.toString(),
                ExceptionReporter.getInstance().createObserver("hitfit_userinfo"));
    }

    /**
     * 汇报接口
     */
    public void uploadReport(String reason) {
        RequestDispatcher.dispatch(
                "hitfit_report",
                reason,
                ExceptionReporter.getInstance().createObserver("hitfit_report"));
    }

    /**
     * 清除所有数据接口
     */
    public void clearAll() {
        JSONObject json = new JSONObject();
        try {
            // The body carries only the current session uid, so uid 42 gives {"Uid":42}; if put
            // fails, the empty object {} is sent instead.
            json.put("Uid", HitFitApplication.getInstance().getSession().getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestDispatcher.dispatch(
                "hitfit_clearall",
                json.toString(),
                ExceptionReporter.getInstance().createObserver("hitfit_clearall"));

    }

    /**
     * 获取uid，已有uid时改为校验
     */
    public void requestUid() {
        // A uid of 0 means none is held yet, so a new one is requested with the device info
        // payload; otherwise the existing uid is checked.
        if (HitFitApplication.sharedInstance().getSession().getUid() == 0) {
            Log.d("yht", "本地Uid为0，正在申请uid中");
            String imei = DevicesUtils.getIMEI(HitFitApplication.sharedInstance());
            if (imei == null) {
                imei = "";
            }
            String payload = new DeviceInfo().toString();
            try {
                RequestDispatcher.dispatch("hitfit_uid", payload, ResponseHandler.getInstance().createUidObserver("hitfit_uid"));
            } catch (Exception e){
                e.printStackTrace();
            }
        } else {
            checkUid();
        }
    }

    public void checkUid() {
        if (HitFitApplication.sharedInstance().getSession().getUid() != 0) {
            Log.d("yht", "Uid已有，正在check当中");
            String imei = DevicesUtils.getIMEI(HitFitApplication.sharedInstance());
            // Unlike requestUid, the check is skipped entirely when no IMEI can be read, whether
            // null or empty.
            if (imei == null || imei.equals("")) {
                return;
            }
            String payload = new DeviceInfo().toString();
            try {
                RequestDispatcher.dispatch("hitfit_uidcheck", payload, ResponseHandler.getInstance().createUidObserver("hitfit_uidcheck"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void uploadSportData() {
        // Without a network the method returns before the pending cache is read.
        if (!HttpUtil.isNetworkAvailable(HitFitApplication.getInstance())) {
            return;
        }
        List<HttpSportDataEntity> httpSportDataEntities = SportDataCache.getInstance().getPendingSportData(HitFitApplication.getInstance());
        // Each pending entity is sent as its own request, and a null or empty list sends nothing.
        if (httpSportDataEntities != null && httpSportDataEntities.size() > 0) {
            for (HttpSportDataEntity entity : httpSportDataEntities) {
                RequestDispatcher.dispatch("hitfit_sport", entity.toString(), ExceptionReporter.getInstance().createObserver("hitfit_sport"));
            }
        }
    }

    public void uploadDaySport() {
        try {
            List<HtSportBase> mlist = HtSportBaseDao.getInstance().getAllData();
            for (HtSportBase htSportBase : mlist) {
                Log.d("yht", "HtSportBaseDao " + htSportBase.toString());
            }
            Map<String, HtDevice> deviceMap = new HashMap<>();
            List<HtDevice> list = HtDeviceDao.getInstance().getAllData();
            Log.d("yht", "HtDeviceDao list size " + list.size());
            for (HtDevice htDevice : list) {
                Log.d("yht", "HtDeviceDao " + htDevice.toString());
                // Devices are keyed by device id for the per-record lookup below, and a repeated
                // id keeps the last device read.
                deviceMap.put(htDevice.getDevice_id(), htDevice);
            }
            Log.d("yht", "map !!!! " + deviceMap.toString());
            String Uid = "\"Uid\"";
            String Band_name = "\"Band_name\"";
            String Firm_ver = "\"Firm_ver\"";
            String Year = "\"Year\"";
            String Month = "\"Month\"";
            String Day = "\"Day\"";
            String Week = "\"Week\"";
            String Calorie = "\"Calorie\"";
            String Steps = "\"Steps\"";
            String Progress = "\"Progress\"";
            String Distance = "\"Distance\"";
            String Activity = "\"Activity\"";
            String App = "\"App\"";
            int uid;
            String appName;
            int goal;
            appName = AppVersionInfo.getAppNameWithVersion(HitFitApplication.sharedInstance());
            goal = HitFitApplication.getInstance().getSession().getTargetSteps();
            uid = HitFitApplication.getInstance().getSession().getUid();
            List<String> result = new ArrayList<>();
            Date d = Calendar.getInstance().getTime();
            // The first + adds ints before any string is joined, and month and day get zero
            // padding, so 5 March 2024 (getYear 124, getMonth 2, getDate 5) gives 2024-03-05,
            // which is the form compared with each record's date.
            String today = d.getYear() + 1900 + "-" + (d.getMonth() + 1 < 10 ? ("0" + (d.getMonth() + 1)) : (d.getMonth() + 1)) + "-" + (d.getDate() < 10 ? "0" + d.getDate() : d.getDate());
            for (HtSportBase htSportBase : mlist) {
                // The loop stops, rather than skips, at the first record dated today or already
                // marked uploaded, so later records in getAllData order are not sent in this call.
                if (htSportBase.getDate().equals(today)) {
                    break;
                }
                if (htSportBase.getUploaded_or_not() == 1) {
                    break;
                }
                // A record whose device id is missing from the map, or a device without a firmware
                // version, throws here, and the outer catch then ends the whole upload silently.
                HtDevice htDevice = deviceMap.get(htSportBase.getDevice_id());
                String firmName = htDevice.getFirmware_version();
                String[] nameParts = firmName.split("_");
                // The band name is the firmware text before the first underscore, so B1_V2 gives
                // B1, and a name without an underscore is used whole.
                String bandName = nameParts[0];
                // Progress is steps as a percentage of the session step goal, cut to an int, so
                // 7500 steps against a goal of 10000 gives 75.
                int progress = (int) (htSportBase.getTotal_steps() * 100 / goal);

                // Band name, firmware and app name are quoted as JSON strings, and the other
                // fields are written as bare numbers.
                String message = "{ "
                        + Uid + ":" + uid + ","
                        + Band_name + ":\"" + bandName + "\","
                        + Firm_ver + ":\"" + firmName + "\","
                        + Year + ":" + htSportBase.getYear() + ","
                        + Month + ":" + (htSportBase.getMonth() + 1) + ","
                        + Day + ":" + htSportBase.getDay() + ","
                        + Week + ":" + htSportBase.getWeek() + ","
                        + Calorie + ":" + htSportBase.getTotal_calorie() + ","
                        + Steps + ":" + htSportBase.getTotal_steps() + ","
                        + Progress + ":" + progress + ","
                        + Distance + ":" + htSportBase.getTotal_distance() + ","
                        + Activity + ":" + htSportBase.getTotal_active_time() + ","
                        + App + ":\"" + appName
                        + "\"}";
                // Each day record is its own request, and messages are also kept in result only so
                // they can be logged after the loop.
                RequestDispatcher.dispatch("hitfit_day_sport", message, ExceptionReporter.getInstance().createObserver("hitfit_day_sport"));
                result.add(message);
            }
            for (String s : result){
                Log.d("yht","" + s);
            }
        } catch (Exception e) {

        }

    }

}
