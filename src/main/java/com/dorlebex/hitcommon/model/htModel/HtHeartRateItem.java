package com.dorlebex.hitcommon.model.htModel;

import java.io.Serializable;

import org.aiven.framework.controller.database.sqlite.Id;
import org.aiven.framework.controller.database.sqlite.Table;

/**
 * One heart rate reading.
 */
@Table(name = "ht_heart_rate_item")
public class HtHeartRateItem implements Serializable {
    @Id(column = "id")
    private int id;

    private int heart_rate_data;        // beats per minute
    private String device_id;
    private String date;                // yyyy-MM-dd
    private int time;                   // minute of the day
    private int secondsOfTime;          // second of the day
    private int is_dynamic_heart_rate;  // 1 for a live reading, 0 for a stored one

    public HtHeartRateItem() {

    }

    public int getHeart_rate_data() {
        return heart_rate_data;
    }

    public void setHeart_rate_data(int heart_rate_data) {
        this.heart_rate_data = heart_rate_data;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getSecondsOfTime() {
        return secondsOfTime;
    }

    public void setSecondsOfTime(int secondsOfTime) {
        this.secondsOfTime = secondsOfTime;
    }

    public void setIs_dynamic_heart_rate(int is_dynamic_heart_rate) {
        this.is_dynamic_heart_rate = is_dynamic_heart_rate;
    }
}
