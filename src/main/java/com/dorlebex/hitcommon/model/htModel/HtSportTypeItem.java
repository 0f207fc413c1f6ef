package com.dorlebex.hitcommon.model.htModel;

import java.io.Serializable;

import org.aiven.framework.controller.database.sqlite.Id;
import org.aiven.framework.controller.database.sqlite.Table;

/**
 * One workout of a given sport type, as recorded by the watch.
 */
@Table(name = "ht_sport_type_item")
public class HtSportTypeItem implements Serializable {
    @Id(column = "id")
    private int id;

    private String device_id;
    private String remark;
    private int sport_time;        // minutes
    private int steps_count;
    private double altitude;
    private float distance;
    private float speed;
    private double calories;
    private String date;           // yyyy-MM-dd
    private String year;
    private String month;
    private String day;
    private String startTime;
    private String endTime;
    private int week;
    private int sport_type;
    private int maxHr;
    private int avgHr;

    public HtSportTypeItem() {

    }

    public HtSportTypeItem(String device_id, String remark, int sport_time, int steps_count, double altitude, float distance, float speed, double calories, String date, String year, String month, String day, String startTime, String endTime, int week, int sport_type, int maxHr, int avgHr) {
        this.device_id = device_id;
        this.remark = remark;
        this.sport_time = sport_time;
        this.steps_count = steps_count;
        this.altitude = altitude;
        this.distance = distance;
        this.speed = speed;
        this.calories = calories;
        this.date = date;
        this.year = year;
        this.month = month;
        this.day = day;
        this.startTime = startTime;
        this.endTime = endTime;
        this.week = week;
        this.sport_type = sport_type;
        this.maxHr = maxHr;
        this.avgHr = avgHr;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDate() {
        return date;
    }

    public int getSport_type() {
        return sport_type;
    }

    public int getSport_time() {
        return sport_time;
    }

    public float getSpeed() {
        return speed;
    }
}
