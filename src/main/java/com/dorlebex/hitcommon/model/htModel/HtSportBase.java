/*
 * Serializable row type for the ht_sport_base table, holding one day's totals for a device: steps,
 * distance, calories and active time. It also stores the date string, week, year, month and day,
 * and an upload marker. Two constructors differ only in whether they take the upload marker. Every
 * field has a plain getter and setter.
 */
package com.dorlebex.hitcommon.model.htModel;

import java.io.Serializable;

import org.aiven.framework.controller.database.sqlite.Id;
import org.aiven.framework.controller.database.sqlite.Table;

/**
 * 存储日运动汇总信息
 */

@Table(name = "ht_sport_base")
public class HtSportBase implements Serializable {
    /**
     * The id starts at 0, and neither constructor sets it, so only setId changes it.
     */
    @Id(column = "id")
    private int id = 0; //id

    private int total_steps;    //总步数
    private int total_distance; //总距离
    /**
     * Calories are a double, while the other totals are ints, so distance and steps carry no
     * fractional part.
     */
    private double total_calorie;   //总卡路里
    private int total_active_time;  //总活动时间
    /**
     * week, year, month and day are stored beside the date string with nothing tying them
     * together. Setting one does not update the others, so callers must keep them consistent.
     */
    private int week;           //星期
    private int year;           //年
    private int month;          //月
    private int day;            //天
    /**
     * An int marker rather than a boolean; its meaning depends on callers, and it defaults to 0.
     */
    private int uploaded_or_not;   //是否上传

    private String device_id; //手环id
    private String date;     //日期

    public HtSportBase() {

    }

    /**
     * Leaves uploaded_or_not at 0. This is the only difference from the eleven-argument
     * constructor below.
     */
    public HtSportBase(int total_steps, int total_distance, double total_calorie, int total_active_time, String device_id, String date, int week, int year, int month, int day) {
        this.total_steps = total_steps;
        this.total_distance = total_distance;
        this.total_calorie = total_calorie;
        this.total_active_time = total_active_time;
        this.device_id = device_id;
        this.date = date;
        this.week = week;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public HtSportBase(int total_steps, int total_distance, double total_calorie, int total_active_time, String device_id, String date, int week, int year, int month, int day, int uploaded_or_not) {
        this.total_steps = total_steps;
        this.total_distance = total_distance;
        this.total_calorie = total_calorie;
        this.total_active_time = total_active_time;
        this.device_id = device_id;
        this.date = date;
        this.week = week;
        this.year = year;
        this.month = month;
        this.day = day;
        this.uploaded_or_not = uploaded_or_not;
    }

    public String getDate() {
        return date;
    }

    public int getDay() {
        return day;
    }

    public String getDevice_id() {
        return device_id;
    }

    public int getId() {
        return id;
    }

    public int getMonth() {
        return month;
    }

    public int getTotal_active_time() {
        return total_active_time;
    }

    public double getTotal_calorie() {
        return total_calorie;
    }

    public int getTotal_distance() {
        return total_distance;
    }

    public int getTotal_steps() {
        return total_steps;
    }

    public int getUploaded_or_not() {
        return uploaded_or_not;
    }

    public int getWeek() {
        return week;
    }

    public int getYear() {
        return year;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setTotal_active_time(int total_active_time) {
        this.total_active_time = total_active_time;
    }

    public void setTotal_calorie(double total_calorie) {
        this.total_calorie = total_calorie;
    }

    public void setTotal_distance(int total_distance) {
        this.total_distance = total_distance;
    }

    public void setTotal_steps(int total_steps) {
        this.total_steps = total_steps;
    }

    public void setUploaded_or_not(int uploaded_or_not) {
        this.uploaded_or_not = uploaded_or_not;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        // Prints every field. The upload marker is followed by a space instead of '=', so its
        // entry has a different form from the others.
        return "HtSportBase{" +
                "id=" + id +
                ", total_steps=" + total_steps +
                ", total_calorie=" + total_calorie +
                ", total_distance=" + total_distance +
                ", total_active_time=" + total_active_time +
                ", device_id='" + device_id + '\'' +
                ", date='" + date + '\'' +
                ", week=" + week +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", uploaded_or_not " + uploaded_or_not +
                '}';
    }
}
