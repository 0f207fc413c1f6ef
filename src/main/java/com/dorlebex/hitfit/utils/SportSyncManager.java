/*
 * Coordinates background network work: obtaining and verifying a device uid, fetching weather for
 * a location, posting diagnostic reports and refreshing a weather-code mapping. Requests run on a
 * cached thread pool or through HttpUtil and OkHttp callbacks. Replies return as Messages to a
 * main-looper Handler whose what code selects the follow-up, mostly persisting the result:
 * updating the Session, marking records uploaded, deleting sent rows, or forwarding parsed weather
 * on the Facede notification bus. The Session from HitFitApplication is the shared state, written
 * back with setSession after each change. The IMediator methods have empty bodies or return null
 * or an empty array.
 */
package com.dorlebex.hitfit.utils;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.dorlebex.hitcommon.entity.HttpSportDataEntity;
import com.dorlebex.hitcommon.model.htModel.HtSportBase;
import com.dorlebex.hitfit.db.HtSportBaseDao;
import com.dorlebex.hitfit.db.TbV3GpsTotalDao;
import com.dorlebex.hitfit.db.TbV3PageBrowseDao;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.model.TbV3GpsTotalModel;
import com.dorlebex.hitfit.model.WeatherResponseEntity;

import interfaces.heweather.com.interfacesmodule.bean.Lang;
import interfaces.heweather.com.interfacesmodule.bean.basic.Basic;
import interfaces.heweather.com.interfacesmodule.bean.search.Search;
import interfaces.heweather.com.interfacesmodule.view.HeWeather;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.controller.control.interf.IFacede;
import org.aiven.framework.controller.util.imp.DevicesUtils;
import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.imp.SoftException;
import org.aiven.framework.model.controlMode.interf.ICommand;
import org.aiven.framework.model.controlMode.interf.INotification;
import org.aiven.framework.model.viewMode.interf.IMediator;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户同步数据的⼯具类
 */

public class SportSyncManager implements IMediator {
    //单例
    static SportSyncManager instance;

    //线程池
    ExecutorService executor = Executors.newCachedThreadPool();

    //handler
    Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main thread. Most cases act only when msg.arg1 is 0, and msg.obj must hold
        // the type each case casts to. The whole switch is wrapped so that a bad cast or JSON
        // error is printed instead of propagating out of the looper.
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 65538: {
                    }
                    break;
                    // 上传成功，从缓存中删除对应的sportdata
                    case 65539:
                        if (msg.arg1 == 0) {
                            HttpSportDataEntity httpSportDataEntity = (HttpSportDataEntity) msg.obj;
                            // Drops every cached pending entry whose time equals the uploaded
                            // entity's, using SportDataCache's locked removal.
                            SportDataCache.getInstance().removePendingSportData(HitFitApplication.getInstance(), httpSportDataEntity);
                        }
                        break;
                    // 传递的是上传成功的sportbase
                    case 65540: {
                        if (msg.arg1 == 0) {
                            HtSportBase htSportBase = (HtSportBase) msg.obj;
                            Log.d("dev", "该手环" + htSportBase.getDevice_id() + " 该天" + htSportBase.getDate() + " 运动数据已上传，可以标记了");
                            // Sets the uploaded flag to 1 and writes it back through the DAO, so
                            // the stored record for this device and date carries the mark.
                            htSportBase.setUploaded_or_not(1);
                            HtSportBaseDao.getInstance().update(htSportBase);
                        }
                    }
                    break;
                    // 传递的是上传成功的model
                    case 1048592: {
                        if (msg.arg1 == 0) {
                            TbV3GpsTotalModel gpsTotal = (TbV3GpsTotalModel) msg.obj;
                            // Reserved is set to 1 for the uploaded GPS total, then persisted
                            // through the shared DAO.
                            gpsTotal.setReserved(1);
                            TbV3GpsTotalDao dao = TbV3GpsTotalDao.sharedInstance();
                            dao.updateGpsTotal(gpsTotal);
                        }
                    }
                    break;
                    // 传递一个string，为已上传的页面浏览记录的日期
                    case 65543:
                        if (msg.arg1 == 0) {
                            String date = (String) msg.obj;
                            Log.d("dev" , "页面浏览统计数据上传成功，可以删除啦\t" + date);
                            // msg.obj here is a date string, and every page-browse row for that
                            // date is deleted.
                            TbV3PageBrowseDao.sharedInstance().deletePageBrowseRecordByDate(date);
                        }
                        break;
                    case 1048593: {
                        int flag = msg.arg1;
                    }
                    break;
                    case 65541: {
                        // 天气结果解析失败时忽略
                        try {
                            if (msg.arg1 == 0) {
                                String result = (String) msg.obj;
                                Log.d("dev", "调用天气返回的结果为 " + result);

                                JSONObject jsonObject = new JSONObject(result);
                                // The raw reply is parsed into a WeatherResponseEntity and
                                // broadcast on CMD_PROJECT_PUBLIC with code 1048657. Case 65542
                                // does the same for the request sent without a uid.
                                WeatherResponseEntity entity = new WeatherResponseEntity(jsonObject);
                                IFacede instance = Facede.getInstance();
                                Notification notification = new Notification("CMD_PROJECT_PUBLIC", " ", 1048657, entity);
                                instance.sendNotification(notification);
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
                    case 65542: {
                        // 天气结果解析失败时忽略
                        try {
                            if (msg.arg1 == 0) {
                                String result = (String) msg.obj;
                                Log.d("dev0529", "调用天气返回的结果为 " + result);
                                JSONObject jsonObject = new JSONObject(result);
                                WeatherResponseEntity entity = new WeatherResponseEntity(jsonObject);
                                IFacede instance = Facede.getInstance();
                                Notification notification = new Notification("CMD_PROJECT_PUBLIC", " ", 1048657, entity);
                                instance.sendNotification(notification);
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
                    case 65537: {
                        if (msg.arg1 == 0) {
                            String result = (String) msg.obj;
                            JSONObject jsonObject = new JSONObject(result);
                            // 拿到uid
                            String uid = (String) jsonObject.get("Uid");
                            Session session = HitFitApplication.getInstance().getSession();
                            // The Uid arrives as a JSON string and is parsed before setUid, so a
                            // non-numeric value throws into the outer catch and leaves the session
                            // unchanged.
                            session.setUid(Integer.parseInt(uid));
                            HitFitApplication.getInstance().setSession(session);
                            Log.d("dev", "Uid从无到有，完毕");
                        }

                    }
                    break;
                    case 65536: {
                        if (msg.arg1 == 0) {
                            String result = (String) msg.obj;
                            JSONObject jsonObject = new JSONObject(result);
                            // 拿到uid
                            String uid = (String) jsonObject.get("Uid");
                            //uid有效,不用再重新请求uid了
                            Session session = HitFitApplication.getInstance().getSession();
                            // Writes the session only when the server's uid differs from the local
                            // one. For example, local 12 with server 15 stores 15, while 12 with
                            // 12 skips the write.
                            if (session.getUid() != Integer.parseInt(uid)) {
                                session.setUid(Integer.parseInt(uid));
                                HitFitApplication.getInstance().setSession(session);
                            }
                            Log.d("dev", "Uid check完毕");
                        } else if (msg.arg1 == 1){
                            // uid无效, 回归常态
                            Session session = HitFitApplication.getInstance().getSession();
                            // Resetting to 0 first is what makes requestUid take the new-uid
                            // request path rather than calling checkUid again.
                            session.setUid(0);
                            HitFitApplication.getInstance().setSession(session);
                            // 重新请求本地Uid
                            requestUid();
                        }
                    }
                    break;
                    // 传递的是位置，用于更新天气
                    case 1048594: {
                        if (msg.arg1 == 0) {
                            String location = (String) msg.obj;
                            // A location arriving here forces a refresh (allow is true), so a
                            // request is sent even when the city is unchanged.
                            loadWeatherForLocation(HitFitApplication.getInstance().getSession(), true, location);
                        }
                    }
                    break;
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    };

    // 有uid的情况下请求天气
    private void requestWeather(Session session , int uid , boolean allow , String appVersion , String cityId) {

        String sessionCityId = session.getCityId();
        boolean changeCityId;
        // changeCityId is true when the session has no city yet or holds a different one. In that
        // case the new city is saved to the session before any request.
        if (sessionCityId != null && cityId.equals(sessionCityId)) {
            changeCityId = false;
        } else {
            changeCityId = true;
        }

        if (changeCityId) {
            session.setCityId(cityId);
            HitFitApplication.getInstance().setSession(session);
        }
        // 组合的Json
        String json = "{\"Uid\":" + uid + "," + "\"City\":\"" + cityId + "\",\"App\":\""
                + appVersion + "\"}";

        // 只有强制刷新或城市改变时才请求
        if (allow || changeCityId) {
            // Sent only for a forced refresh or a changed city, and the reply returns as what
            // 65541. For example, with session city X, cityId X and allow false, nothing is sent;
            // allow true or cityId Y sends it.
            HttpUtil.getInstance().sendForResult("hitfit_weather", json,null, 65541,handler);
        }
    }



    // 根据位置查询城市id后更新天气
    private void loadWeatherForLocation(Session session , boolean allow , String local) {
        String appVersion = AppVersionInfo.getAppNameWithVersion(HitFitApplication.sharedInstance());

        // Picks the lookup path: either the HTTP city lookup that leads to the no-uid weather
        // request, or the HeWeather search whose result feeds the request that carries the session
        // uid.
        if (!"com.example.watch".contains("hitfit")) {
            Log.d("dev0529" , "GET CITY ID BY LOCATION NO UID");
            queryCityLookup(local , session, allow, appVersion);
        } else {
            lookupCityIdByLocation(local, session, session.getUid(), allow, appVersion);
        }

    }

    private void lookupCityIdByLocation(String local , Session session , int uid , boolean allow , String appVersion) {
        // Asks for one world-scope result in English. On success the first Basic's cid becomes the
        // city id; an empty list makes get(0) throw, and then no weather request follows. On
        // error, a diagnostic report with the failing location is queued.
        HeWeather.getSearch(HitFitApplication.getInstance(), local, "world", 1, Lang.ENGLISH, new HeWeather.OnResultSearchBeansListener() {
            @Override
            public void onError(Throwable throwable) {
                String errMsg = "方法 hitfit_weather getCityIdByLocation()中调用和风接口失败 异常情况为 " + throwable + " local字段为" + local;
                SportSyncManager.getInstance().uploadReport(errMsg);
                Log.e("geo1", "onError: " + throwable);
            }

            @Override
            public void onSuccess(Search search) {
                List<Basic> list = search.getBasic();
                Basic basic = list.get(0);
                String cid = basic.getCid();
                Log.d("geo1", "onSuccess: " + cid);
                requestWeather(session,uid,allow,appVersion,cid);
            }
        });
    }
    // 没有uid的情况
    private void requestWeatherWithoutUid(Session session , boolean allow , String appVersion , String cityId) {
        // Uses the same city-change rule as requestWeather, but the JSON carries only the city and
        // the reply returns as what 65542.
        String sessionCityId = session.getCityId();
        boolean changeCityId;
        if (sessionCityId != null && cityId.equals(sessionCityId)) {
            changeCityId = false;
        } else {
            changeCityId = true;
        }

        if (changeCityId) {
            session.setCityId(cityId);
            HitFitApplication.getInstance().setSession(session);
        }

        // 组合的Json
        String json = "{\"City\":\"" + cityId + "\"}";
        Log.d("dev0529" , "weather update 组合的json是 " + json);
        Log.d("dev0529" , "查询间隔一小时吗？ " + allow + "  城市改变了吗？ " + changeCityId);
        if (allow || changeCityId) {
            Log.d("dev0529" , "天气 sendDataForResult启动");
            HttpUtil.getInstance().sendForResult("hitfit_weather_unauth", json,null, 65542,handler);
        }
    }

    private void queryCityLookup(String location,Session session , boolean allow , String appVersion) {
        // The URL combines the configured geo API base with the raw location string. The GET runs
        // asynchronously and failures are dropped.
        String url = HitFitApplication.getPostUrlV2(PrefKeys.geoApiUrl) + "v2/city/lookup?location=" + location
                + "&key=YOUR_QWEATHER_KEY";
        HttpUtil.getAsync(url, new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {

                try {
                    String mResult = response.body().string();
                    NamedItemList itemList = new Gson().fromJson(mResult, NamedItemList.class);

                    // The first item's name is used as the city id. A missing body, an empty list
                    // or a parse error is caught and printed, so no weather request follows.
                    String cityId = itemList.getItems().get(0).getName();
                    Log.i("geo1", "onResponse: " + cityId);
                    requestWeatherWithoutUid(session,allow,appVersion,cityId);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Lazily creates the manager on first call, and later calls return the same object. Its
     * handler and thread pool are therefore shared by all callers.
     */
    public static SportSyncManager getInstance() {
        if (instance == null) {
            instance = new SportSyncManager();
        }
        return instance;
    }


    public void requestUid() {
        // Runs on the pool. A uid of 0 means none is held: the IMEI is sent to obtain one, and the
        // reply returns as what 65537. Any other uid is verified through checkUid instead.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Log.d("dev" , "本地uid为 " + HitFitApplication.sharedInstance().getSession().getUid());
                if (HitFitApplication.sharedInstance().getSession().getUid() == 0) {
                    Log.d("dev" , "本地Uid为0，正在申请uid中");
                    String imei = DevicesUtils.getIMEI(HitFitApplication.sharedInstance());
                    // Without an IMEI no request is sent, and a diagnostic report is queued in its
                    // place.
                    if (imei == null || imei.equals("")) {
                        String errMsg = "getUserUid失败，因为IMEI获取失败";
                        uploadReport(errMsg);
                        return;
                    }
                    String json = "{\"Device\":\"" + imei + "\"}";
                    try {
                        HttpUtil.getInstance().sendAsyncWithRetry("hitfit_uid", json,null, 65537,handler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    checkUid();
                }
            }
        });
    }

    /**
     * Queues a report on the pool: the given text followed by uid, app version, city id, public IP
     * and coordinates. Each of these is replaced by a failure marker when it is missing. The reply
     * returns as what 1048593.
     */
    public void uploadReport(String report) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder reportBuilder;
                    reportBuilder = new StringBuilder();
                    reportBuilder.append(report);
                    Session session = HitFitApplication.getInstance().getSession();
                    String uid;
                    if (session.getUid() == 0) {
                        uid = "uid 获取失败";
                    } else {
                        uid = session.getUid() + "";
                    }
                    String appInfo = AppVersionInfo.getAppNameWithVersion(HitFitApplication.getInstance());
                    String cid;
                    if (HitFitUtils.isNullOrEmpty(session.getCityId())) {
                        cid = "失败";
                    } else {
                        cid = session.getCityId() + "";
                    }
                    String ip;
                    if (HitFitUtils.isNullOrEmpty(HttpUtil.fetchPublicIp())) {
                        ip = "失败";
                    } else {
                        ip = HttpUtil.fetchPublicIp() + "";
                    }
                    Location location = LocationHelper.getLocation();
                    // A coordinate equal to 200 is printed as the failure marker instead of the
                    // number.
                    String lnglat = "longitude is " + ((location.getLongitude() == 200) ? "失败" : location.getLongitude() + "")
                            + "  latitude is " + ((location.getLatitude() == 200) ? "失败" : location.getLatitude() + "");


                    reportBuilder.append("\n\tuid is " + uid + "\n")
                            .append("\tapp info is " + appInfo + "\n")
                            .append("\tcid is " + cid + "\n")
                            .append("\tip is " + ip + "\n")
                            .append("\tlongitude and latitude is " + lnglat + "\n");
                    String json;
                    JSONObject reportJson = new JSONObject();
                    reportJson.put("Report" , reportBuilder.toString());
                    // Posted only when NetworkState reports a type other than -1. Otherwise the
                    // report is built and discarded.
                    if (-1 != NetworkState.getNetworkType(HitFitApplication.getInstance().getContext())) {
                        json = reportJson.toString();
                        HttpUtil.getInstance().sendForResultToUrl("hitfit_report", json,null, 1048593,handler,HitFitApplication.getPostUrlV2(PrefKeys.postUrlReport) + "hitfit_v2/index.php/Api/api");
                    }
                    Log.e("网络状态", NetworkState.getNetworkType(HitFitApplication.getInstance().getContext()) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Acts only when a uid is held, on the caller's thread. It sends the IMEI for verification;
     * the what-65536 reply either syncs a changed uid or, with arg1 of 1, clears it and restarts
     * requestUid.
     */
    public void checkUid() {
        if (HitFitApplication.sharedInstance().getSession().getUid() != 0) {
            Log.d("dev" , "Uid已有，正在check当中");
            String imei = DevicesUtils.getIMEI(HitFitApplication.sharedInstance());
            if (imei == null || imei.equals("")) {
                String errMsg = "getUserUid失败，因为IMEI获取失败";
                uploadReport(errMsg);
                return;
            }
            String json = "{\"Device\":\"" + imei + "\"}";
            try {
                HttpUtil.getInstance().sendAsyncWithRetry("hitfit_uidcheck", json,null, 65536,handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the stored weather-code map only when the server version is newer than the stored
     * one, which defaults to 0 when absent.
     */
    public void updateWeatherCodes() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = HttpUtil.fetchUrlWithFallback(HitFitApplication.getPostUrlV2(PrefKeys.postUrlNormal) + "uploads/weatherCode.json");
                    JSONObject object = new JSONObject(json);
                    int serverVersionCode = object.getInt("version");
                    if (serverVersionCode > PreferenceUtils.getInt(HitFitApplication.getInstance()
                            , PrefKeys.weatherCodeVersion, 0)) {
                        JSONArray weatherCodes = object.getJSONArray("hf_weather");
                        JSONArray watchCodes = object.getJSONArray("watch");

                        // The arrays are parallel, with entry i of hf_weather mapping to entry i
                        // of watch, so a length mismatch abandons the update.
                        if (weatherCodes.length() != watchCodes.length())
                            return;
                        Map<Integer, Integer> watchCodeByWeatherCode = new HashMap<Integer, Integer>();
                        for (int i = 0; i < weatherCodes.length(); i++) {
                            watchCodeByWeatherCode.put(weatherCodes.getInt(i), watchCodes.getInt(i));
                        }
                        // A map smaller than the array means duplicate weather codes collapsed, so
                        // nothing is saved and the old version stays, letting a later run retry.
                        // For example, [100,101,100] with [1,2,3] gives two entries and is
                        // rejected.
                        if (watchCodeByWeatherCode.size() == weatherCodes.length()) {
                            PreferenceUtils.putObject(HitFitApplication.getInstance(), PrefKeys.weatherCode, watchCodeByWeatherCode);
                            // The version is stored after the map, so a newer version is recorded
                            // only once its map has been written.
                            PreferenceUtils.putInt(HitFitApplication.getInstance(), PrefKeys.weatherCodeVersion, serverVersionCode);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void initView(View view, Bundle bundle) {

    }

    @Override
    public String getMediatorName() {
        return null;
    }

    @Override
    public void handNotification(INotification iNotification) {

    }

    @Override
    public void doWithAction(int[] ints, Object o) {

    }

    @Override
    public void sendNotification(INotification iNotification) {

    }

    @Override
    public void setFullScreen() {

    }

    @Override
    public void quitFullScreen() {

    }

    @Override
    public void handleException(SoftException e) {

    }

    @Override
    public void registNotifications() {

    }

    @Override
    public void removeNotifications() {

    }

    @Override
    public String[] listNotificationInterests() {
        return new String[0];
    }

    @Override
    public void registNotification(String s, ICommand iCommand) {

    }

    @Override
    public void removeNotification(String s) {

    }

    @Override
    public void createMediatorName() {

    }
}
