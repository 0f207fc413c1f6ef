package com.dorlebex.hitfit.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One day of a weather forecast ("daily_forecast" entry): date yyyy-MM-dd, day condition code,
 * lowest and highest temperature, and air pressure in hPa, all as text.
 */
public class DailyForecast {
    private String date;
    private String cond_code_d;
    private String tmp_min;
    private String tmp_max;
    private String pres;

    /**
     * Parses the JSON text of one entry; a missing key throws.
     */
    public DailyForecast(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        date = object.getString("date");
        cond_code_d = object.getString("cond_code_d");
        tmp_min = object.getString("tmp_min");
        tmp_max = object.getString("tmp_max");
        pres = object.getString("pres");
    }

    public String getDate() {
        return date;
    }

    public String getCond_code_d() {
        return cond_code_d;
    }

    public String getTmp_min() {
        return tmp_min;
    }

    public String getTmp_max() {
        return tmp_max;
    }

    public String getPres() {
        return pres;
    }

    @Override
    public String toString() {
        return "DailyForecast{date=" + date + ", cond_code_d=" + cond_code_d + ", tmp_min=" + tmp_min
                + ", tmp_max=" + tmp_max + ", pres=" + pres + "}";
    }
}
