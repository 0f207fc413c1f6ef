/*
 * Serializable row type for the ht_location_data table, mapped through the framework's @Table and
 * @Id annotations. Each row holds a coordinate pair stored as strings, the device and sport ids,
 * the date, start and end strings, and the timestamp, altitude and heart rate of that point. Three
 * constructors fill different subsets of fields, and every field also has a plain getter and
 * setter. toJsonStr and toString render different subsets of the fields.
 */
package com.dorlebex.hitcommon.model.htModel;

import java.io.Serializable;

import org.aiven.framework.controller.database.sqlite.Id;
import org.aiven.framework.controller.database.sqlite.Table;

/**
 * 存储定位信息
 */

@Table(name = "ht_location_data")
public class HtLocationData implements Serializable {
    /**
     * The id starts at 0 until the constructor or setId replaces it.
     */
    @Id(column = "id")
    private int id = 0;     //id

    /**
     * Longitude and latitude are strings, so toJsonStr copies them into its text exactly as
     * stored.
     */
    private String longtitude;     //经度
    private String latitude;     //纬度

    private String device_id;       //设备id
    private int sport_id;      //运动id
    private String date;            //日期
    private int time;           //运动时长
    private String startTime;       //起始时间
    private String endTime;         //结束时间
    private int timestamp;       //时间戳
    private int altitude;           //海拔信息
    private int heartrate;      //心率信息
    private int sport_type;     //运动类型

    public HtLocationData() {

    }

    /**
     * Sets only the id, leaving every String null and every other int 0.
     */
    public HtLocationData(int id) {
        this.id = id;
    }

    /**
     * Fills the coordinate and session fields but not timestamp, altitude or heartrate, which stay
     * 0 and appear as 0 in toJsonStr.
     */
    public HtLocationData(int id, String longtitude, String latitude, String device_id, int sport_type, String date, String startTime, String endTime, int sport_id, int time) {
        this.id = id;
        this.longtitude = longtitude;
        this.latitude = latitude;
        this.device_id = device_id;
        this.sport_type = sport_type;
        this.date = date;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sport_id = sport_id;
        this.time = time;
    }

    public HtLocationData(int id, String longtitude, String latitude, String device_id, int sport_id, int sport_type, String date, int time, String startTime, String endTime, int timestamp, int altitude, int heartrate) {
        this.id = id;
        this.longtitude = longtitude;
        this.latitude = latitude;
        this.device_id = device_id;
        this.sport_id = sport_id;
        this.sport_type = sport_type;
        this.date = date;
        this.time = time;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timestamp = timestamp;
        this.altitude = altitude;
        this.heartrate = heartrate;
    }

    public int getAltitude() {
        return altitude;
    }

    public String getDate() {
        return date;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getHeartrate() {
        return heartrate;
    }

    public int getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public int getSport_id() {
        return sport_id;
    }

    public int getSport_type() {
        return sport_type;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTime() {
        return time;
    }

    public int getTimestamp() {
        return timestamp;
    }

    /**
     * Reads the same sport_type field as getSport_type, so the two accessors always agree.
     */
    public int getsport_type() {
        return sport_type;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHeartrate(int heartrate) {
        this.heartrate = heartrate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public void setSport_id(int sport_id) {
        this.sport_id = sport_id;
    }

    public void setSport_type(int sport_type) {
        this.sport_type = sport_type;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Writes the same field as setSport_type; whichever setter runs last wins.
     */
    public void setsport_type(int sport_type) {
        this.sport_type = sport_type;
    }

    /**
     * Builds a one-element JSON array by string concatenation. The coordinate strings go in
     * unquoted, so the result parses as JSON only when they hold numbers; a null coordinate prints
     * as null. For example, longtitude "120.5", latitude "30.2", altitude 10, heartrate 80 and
     * timestamp 1000 give [{"Lon" :120.5, "Lat" :30.2, "Alt" :10, "Hr" :80, "Time" :1000}].
     */
    public String toJsonStr() {
        return "[{" +
                "\"Lon\" :" + longtitude + ", " +
                "\"Lat\" :" + latitude + ", " +
                "\"Alt\" :" + altitude + ", " +
                "\"Hr\" :" + heartrate + ", " +
                "\"Time\" :" + timestamp + "" +
                "}]";
    }

    @Override
    public String toString() {
        // Prints only the coordinates, device_id, sport_type and date; it quotes the int
        // sport_type but leaves the coordinate strings unquoted.
        return "ht_location_data{" +
                "longtitude=" + longtitude +
                ", latitude=" + latitude +
                ", device_id='" + device_id + '\'' +
                ", sport_type='" + sport_type + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
