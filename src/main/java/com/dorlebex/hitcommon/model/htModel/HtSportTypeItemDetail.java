package com.dorlebex.hitcommon.model.htModel;

import java.io.Serializable;

import org.aiven.framework.controller.database.sqlite.Id;
import org.aiven.framework.controller.database.sqlite.Table;

/**
 * One sample inside a workout: the change since the previous sample, with heart rate and
 * altitude.
 */
@Table(name = "ht_sport_type_detail_item")
public class HtSportTypeItemDetail implements Serializable {
    @Id(column = "id")
    private int id;

    private String device_id;
    private int sport_id;          // id of the workout in ht_sport_type_item
    private int sport_type;
    private String date;           // yyyy-MM-dd
    private int startTime;
    private int endTime;
    private int altitude;
    private double delta_calorie;
    private double delta_distance;
    private float delta_pace;
    private int delta_timestamp;
    private int heartrate;
    private int timestamp;         // time of the sample in seconds

    public HtSportTypeItemDetail() {

    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setSport_id(int sport_id) {
        this.sport_id = sport_id;
    }

    public void setsport_type(int sport_type) {
        this.sport_type = sport_type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public double getDelta_calorie() {
        return delta_calorie;
    }

    public void setDelta_calorie(double delta_calorie) {
        this.delta_calorie = delta_calorie;
    }

    public void setDelta_distance(double delta_distance) {
        this.delta_distance = delta_distance;
    }

    public void setDelta_pace(float delta_pace) {
        this.delta_pace = delta_pace;
    }

    public void setDelta_timestamp(int delta_timestamp) {
        this.delta_timestamp = delta_timestamp;
    }

    public int getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(int heartrate) {
        this.heartrate = heartrate;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
