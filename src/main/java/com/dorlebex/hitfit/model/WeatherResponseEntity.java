/*
 * Turns one weather JSON response into flat fields. City and location data come from "basic",
 * local and UTC update times from "update", and elevation from the first entry of an optional
 * "elevation" array. The first three entries of "daily_forecast" become DailyForecast objects. All
 * parsing happens in the constructor inside one try block. A missing key or a short array throws,
 * the exception is logged and swallowed, and every field not yet reached keeps its default. After
 * that the object is only read, through getters and toString.
 */
package com.dorlebex.hitfit.model;

import android.util.Log;

import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.juowatch.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherResponseEntity {
    String basic_cid ; //城市id
    String basic_location ; //城市名字
    String basic_parent_city ; //上级城市
    String basic_admin_area ; // 上级行政区域
    String basic_cnty ; //国家
    String basic_lat ; //纬度
    String basic_lon ;//经度
    String basic_tz ; //时区
    String update_loc ;//当地时间
    String update_utc ;//utc时间
    /**
     * -10000 marks that no elevation was parsed. It stays when the response has no "elevation" key
     * or when parsing stopped before that point.
     */
    double elevation_elevation = -10000 ;//海拔
    double elevation_resolution ;
    double elevation_location_lat ; //位置纬度
    double elevation_location_lng ; //位置经度
    DailyForecast dailyForecast_0 ;
    DailyForecast dailyForecast_1 ;
    DailyForecast dailyForecast_2 ;

    /**
     * 将 JSON 转为 WeatherResponseEntity 对象
     * @param jsonObject
     */
    public WeatherResponseEntity(JSONObject jsonObject){
        // Fields are assigned in order, so a failure partway leaves the earlier ones set. For
        // example, if "update" lacks "utc", the basic fields and update_loc are filled, update_utc
        // and all three forecasts stay null, and elevation stays -10000.
        try {
            //取出basic
            basic_cid = jsonObject.getJSONObject("basic").getString("cid");
            basic_location = jsonObject.getJSONObject("basic").getString("location");
            // Parent city and admin area are not read from the JSON. Both get the app's
            // missing_part_in_json string resource, which needs the application instance to exist.
            basic_parent_city = HitFitApplication.getInstance().getResources().getString(R.string.missing_part_in_json);
            basic_admin_area = HitFitApplication.getInstance().getResources().getString(R.string.missing_part_in_json);
            basic_cnty = jsonObject.getJSONObject("basic").getString("cnty");
            basic_lat = jsonObject.getJSONObject("basic").getString("lat");
            basic_lon = jsonObject.getJSONObject("basic").getString("lon");
            basic_tz = jsonObject.getJSONObject("basic").getString("tz");

            //取出update
            update_loc = jsonObject.getJSONObject("update").getString("loc");
            update_utc = jsonObject.getJSONObject("update").getString("utc");
            // Elevation is optional. Without this key the elevation fields keep their defaults
            // (-10000 and three zeros) and parsing goes on to the forecasts.
            if(jsonObject.has("elevation")) {
                Log.e("hitfit_weather的json",""+jsonObject);
                //取出elevation第一项
                JSONObject json_elevation ;
                // Only index 0 of the elevation array is used. An empty array throws here, and the
                // forecasts are then skipped.
                json_elevation = jsonObject.getJSONArray("elevation").getJSONObject(0);
                elevation_elevation = json_elevation.getDouble("elevation");
                elevation_location_lat = json_elevation.getJSONObject("location").getDouble("lat");
                elevation_location_lng = json_elevation.getJSONObject("location").getDouble("lng");
                elevation_resolution = json_elevation.getDouble("resolution");
            }

            //daily_forecast
            JSONArray dailyForecastJSONArray = jsonObject.getJSONArray("daily_forecast");
            // Each forecast entry is turned back into a JSON string and handed to DailyForecast.
            // An array with fewer than three entries throws at the missing index, leaving that
            // forecast and any later ones null.
            dailyForecast_0 = new DailyForecast(dailyForecastJSONArray.get(0).toString());
            dailyForecast_1 = new DailyForecast(dailyForecastJSONArray.get(1).toString());
            dailyForecast_2 = new DailyForecast(dailyForecastJSONArray.get(2).toString());

        }catch (Exception e){
            // Catches every exception, so the constructor never throws to its caller. Callers
            // learn what was parsed only by checking the getters for null or -10000.
            e.printStackTrace();
            Log.d("yhtc","WeatherResponseEntity toString()"+e.toString());
        }

    }

    public String getBasic_admin_area() {
        return basic_admin_area;
    }

    public String getBasic_cid() {
        return basic_cid;
    }

    public String getBasic_cnty() {
        return basic_cnty;
    }

    public String getBasic_lat() {
        return basic_lat;
    }

    public String getBasic_location() {
        return basic_location;
    }

    public String getBasic_lon() {
        return basic_lon;
    }

    public String getBasic_parent_city() {
        return basic_parent_city;
    }

    public String getBasic_tz() {
        return basic_tz;
    }

    public DailyForecast getDailyForecast_0() {
        return dailyForecast_0;
    }

    public DailyForecast getDailyForecast_1() {
        return dailyForecast_1;
    }

    public DailyForecast getDailyForecast_2() {
        return dailyForecast_2;
    }

    public double getElevation_elevation() {
        return elevation_elevation;
    }

    public double getElevation_location_lat() {
        return elevation_location_lat;
    }

    public double getElevation_location_lng() {
        return elevation_location_lng;
    }

    public double getElevation_resolution() {
        return elevation_resolution;
    }

    public String getUpdate_loc() {
        return update_loc;
    }

    public String getUpdate_utc() {
        return update_utc;
    }

    @Override
    public String toString() {
        // A forecast that was not parsed is written as "null".
        return basic_cid+basic_location+"\t"+basic_parent_city+"\t"+basic_admin_area+"\t"+basic_cnty+"\t"
        +basic_lat+"\t"+basic_lon+"\t"+basic_tz+"\t"+update_loc+"\t"+update_utc+"\t"+elevation_elevation+"\t"
        +elevation_location_lat+"\t"+elevation_location_lng+"\t"+elevation_resolution+"\t"
        +dailyForecast_0+"\t"+dailyForecast_1+"\t"+dailyForecast_2 +"\t";
    }
}
