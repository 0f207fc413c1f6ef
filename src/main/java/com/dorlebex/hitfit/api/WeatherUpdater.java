/*
 * Refreshes weather by turning the device location into a city id and passing that id to
 * StatsReporter.uploadWeather. Outside processes whose name starts with the ghiawatch prefix,
 * updateWeather first asks for a uid when the session holds none. It then decides from the stored
 * weather time whether a fetch is due, picks coordinates from LocationHelper or from the
 * application's saved values, and starts lookupCityId. The lookup is an asynchronous HTTP GET, and
 * its callback takes the first returned item's name as the city id.
 */
package com.dorlebex.hitfit.api;

import android.location.Location;
import android.util.Log;

import com.google.gson.Gson;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.AppVersionInfo;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.NamedItemList;
import com.dorlebex.hitfit.utils.HttpUtil;
import com.dorlebex.hitfit.utils.LocationHelper;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WeatherUpdater {
    private static WeatherUpdater instance;

    public static WeatherUpdater getInstance() {
        if (instance == null) {
            instance = new WeatherUpdater();
        }
        return instance;
    }

    public void lookupCityId(String location, final Session session, final boolean weatherUpdateSafe, final String appNameWithVersion) {
        // The location, in longitude,latitude order, is appended to the query as given, and the
        // geo API base URL comes from the application settings.
        String url = HitFitApplication.getPostUrlV2(PrefKeys.geoApiUrl) + "v2/city/lookup?location=" + location + "&key=YOUR_QWEATHER_KEY";
        HttpUtil.getAsync(url, new Callback() {
            // A failed request is dropped silently, so no weather is requested on that run.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    NamedItemList items = new Gson().fromJson(body, NamedItemList.class);
                    // Only the first item is used; an empty list, a null body or JSON that does
                    // not parse throws and is printed, and nothing is sent.
                    String locationId = items.getItems().get(0).getName();
                    Log.i("CityLookup", "onResponse: " + locationId + " ");
                    StatsReporter.getInstance().uploadWeather(session, weatherUpdateSafe, appNameWithVersion, locationId);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void updateWeather() {
        Session session = HitFitApplication.sharedInstance().getSession();
        String pkgName = HitFitApplication.getAppProcessName(HitFitApplication.getInstance().getContext());
        Log.d("yht0529", "当前包名是" + pkgName);
        if (pkgName.startsWith("com.dorlebex.ghiawatch")) {
            Log.d("yht0529", "yht1");
        } else {
            // The session is read again after requestUid; if it still holds uid 0 a report is
            // sent, but the weather update goes on either way.
            if (session.getUid() == 0) {
                StatsReporter.getInstance().requestUid();
                session = HitFitApplication.sharedInstance().getSession();
                if (session.getUid() == 0) {
                    StatsReporter.getInstance().uploadReport("方法 hitfit_weather 天气更新接口所需UID获取失败");
                }
            }
            Log.d("yht0529", "yht2");
        }
        boolean weatherUpdateSafe = true;
        Map<String, Object> weatherMap = (Map<String, Object>) PreferenceUtils.getObject(HitFitApplication.getInstance(), PrefKeys.weatherData);
        if (weatherMap != null && weatherMap.get("time") != null) {
            Long lastPostWeatherTime = Long.parseLong(weatherMap.get("time").toString());
            Long currentTime = new Long(System.currentTimeMillis());
            // 距上次查询不足一小时则不强制更新
            if (currentTime - lastPostWeatherTime <= 60 * 60 * 1000) {
                // The limit is one hour in milliseconds, so a stored time of 1,000,000 and a
                // current time of 4,000,000 give 3,000,000 and the flag turns false, after which
                // uploadWeather sends only if the city changed.
                weatherUpdateSafe = false;
            }
            Log.d("yht0529", "yht4");
        } else {
            Log.d("yht0529", "yht3");
        }

        String appNameWithVersion = AppVersionInfo.getAppNameWithVersion(HitFitApplication.sharedInstance());
        double longitude = 0.0f;
        double latitude = 0.0f;
        try {
            // A null fix from LocationHelper falls back to the coordinates kept on the application
            // object.
            Location mLocation = LocationHelper.getLocation();
            if (mLocation != null) {
                longitude = mLocation.getLongitude();
                latitude = mLocation.getLatitude();
            } else {
                longitude = HitFitApplication.getInstance().longtitude;
                latitude = HitFitApplication.getInstance().latitude;
                Log.e("高德纬度", latitude+"");
                Log.e("高德经度", longitude+"");

            }
            Log.d("yht0529", "splash longitude is " + longitude);
            Log.d("yht0529", "splash latitude is " + latitude);
            // 200.0 表示定位无效
            if (latitude == 200.0 || longitude == 200.0) {
                // With no valid location no lookup is made, and only a report is sent.
                StatsReporter.getInstance().uploadReport("方法 hitfit_weather 或 hitfit_weather_unauth 获取GPS和network定位都失败。");
                Log.d("yht0529", "获取经纬度失败");
            } else {
                String location = longitude + "," + latitude;
                String msg = "";
                msg = "GET CITY ID BY LOCATION NO UID";
                Log.d("yht0529", msg);
                lookupCityId(location, session, weatherUpdateSafe, appNameWithVersion);
                msg = "GET CITY ID BY LOCATION  UID";
                Log.d("yht0529", msg);
            }
            Log.d("yht0529", "yht5");
        } catch (Exception e) {
            // Any exception while reading the location or starting the lookup is printed and
            // logged, and the weather is not updated on this run.
            e.printStackTrace();
            Log.d("yht0529", "weather update 出现异常 mark1 " + e.toString());
        }
    }
}
