/*
 * Describes one row of the tb_v3_gps_data table for the framework's sqlite annotations. Each row
 * holds a sport id, a year, month, day and week, and a position as latitude and longitude strings.
 * It also carries speed, date, pace, span_time, timestamp, steps, calorie and distance, plus an
 * activity id, an altitude and a state flag. The fifteen-argument constructor fills all but id,
 * state, activityId and Altitude, which keep 0 or false until their setters are called. toString
 * prints every field.
 */
package com.dorlebex.hitfit.model;

import java.io.Serializable;

import org.aiven.framework.controller.database.sqlite.Id;
import org.aiven.framework.controller.database.sqlite.Table;

/**
 * 硬件的GPS数据
 */
@Table(name = "tb_v3_gps_data")
public class TbV3GpsModel implements Serializable {

    @Id(column = "id")
    private int id;
    private int sportId = 0;
    private int year = 0;
    private int month = 0;
    private int day = 0;
    private int week = 0;
    /**
     * Coordinates are kept as text, null by default. No parsing or range check happens here, so
     * precision is whatever string the caller stores.
     */
    private String latitude;
    private String longitude;
    private double speed;
    private long date;
    private double pace;
    private long span_time;
    private long timestamp;
    private int steps;
    private double calorie;
    private double distance;
    /**
     * Starts false and is not covered by either constructor, so only setState changes it.
     */
    private boolean state;
    /**
     * 活动ID
     */
    private int activityId;
    /**
     * 海拔高度
     */
    private double Altitude;

    public TbV3GpsModel() {
        super();
    }

    /**
     * date, span_time and timestamp are all long, and speed, pace, calorie and distance are all
     * double. The compiler therefore cannot catch arguments swapped among them, so the parameter
     * order must be followed exactly.
     */
    public TbV3GpsModel(int sportId, int year, int month, int day, int week, String latitude, String longitude,
                        double speed, long date, double pace, long span_time, long timestamp, int steps,
                        double calorie, double distance) {

        this.sportId = sportId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.week = week;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.date = date;
        this.pace = pace;
        this.span_time = span_time;
        this.timestamp = timestamp;
        this.steps = steps;
        this.calorie = calorie;
        this.distance = distance;
    }


    public int getActivityId() {
        return activityId;
    }

    public double getAltitude() {
        return Altitude;
    }

    public double getCalorie() {
        return calorie;
    }

    public long getDate() {
        return date;
    }

    public int getDay() {
        return day;
    }

    public double getDistance() {
        return distance;
    }

    public int getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getMonth() {
        return month;
    }

    public double getPace() {
        return pace;
    }

    public long getSpan_time() {
        return span_time;
    }

    public double getSpeed() {
        return speed;
    }

    public int getSportId() {
        return sportId;
    }

    public int getSteps() {
        return steps;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getWeek() {
        return week;
    }

    public int getYear() {
        return year;
    }

    public boolean isState() {
        return state;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setAltitude(double altitude) {
        Altitude = altitude;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setPace(double pace) {
        this.pace = pace;
    }

    public void setSpan_time(long span_time) {
        this.span_time = span_time;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        // Prints all nineteen fields under their declared names, Altitude with its capital letter
        // included, and wraps latitude and longitude in single quotes.
        return "TbV3GpsModel{" +
                "id=" + id +
                ", sportId=" + sportId +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", week=" + week +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", speed=" + speed +
                ", date=" + date +
                ", pace=" + pace +
                ", span_time=" + span_time +
                ", timestamp=" + timestamp +
                ", steps=" + steps +
                ", calorie=" + calorie +
                ", distance=" + distance +
                ", state=" + state +
                ", activityId=" + activityId +
                ", Altitude=" + Altitude +
                '}';
    }
}
