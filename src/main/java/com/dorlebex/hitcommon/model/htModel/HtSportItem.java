/*
 * Serializable row type for the ht_sport_item table, recording one activity segment: int start and
 * end times, step, distance and calorie counts, active time, the device id, the date string and
 * the week. The constructor fills everything except the id, and every field has a plain getter and
 * setter.
 */
package com.dorlebex.hitcommon.model.htModel;

import java.io.Serializable;

import org.aiven.framework.controller.database.sqlite.Id;
import org.aiven.framework.controller.database.sqlite.Table;

/**
 * 存储运动子项信息
 */

@Table(name = "ht_sport_item")
public class HtSportItem implements Serializable {
    /**
     * id has no initializer and the constructor skips it, so it stays 0 until setId is called.
     */
    @Id(column = "id")
    private int id;     //id

    /**
     * Start, end and active_time are stored independently; nothing computes active_time from the
     * time span or checks that end is after start.
     */
    private int start_sport_time;     //开始时间
    private int end_sport_time;       //结束时间
    private int steps_count;     //步数
    private int distance_count;  //距离
    /**
     * Calories are a double, while steps and distance are ints.
     */
    private double calorie_count;          //卡路里
    private int active_time;  //活跃时间

    private String device_id; //手环id
    private String date;     //日期
    private int week;     //星期

    public HtSportItem() {

    }

    /**
     * The argument order (steps, device, date, active time, end, start, distance, calories, week)
     * differs from the field order. In particular, end comes before start, so swapping them
     * silently reverses the segment.
     */
    public HtSportItem(int steps_count, String device_id, String date, int active_time, int end_sport_time, int start_sport_time, int distance_count, double calorie_count, int week) {
        this.steps_count = steps_count;
        this.device_id = device_id;
        this.date = date;
        this.active_time = active_time;
        this.end_sport_time = end_sport_time;
        this.start_sport_time = start_sport_time;
        this.distance_count = distance_count;
        this.calorie_count = calorie_count;
        this.week = week;
    }

    public int getActive_time() {
        return active_time;
    }

    public double getCalorie_count() {
        return calorie_count;
    }

    public String getDate() {
        return date;
    }

    public String getDevice_id() {
        return device_id;
    }

    public int getDistance_count() {
        return distance_count;
    }

    public int getEnd_sport_time() {
        return end_sport_time;
    }

    public int getId() {
        return id;
    }

    public int getStart_sport_time() {
        return start_sport_time;
    }

    public int getSteps_count() {
        return steps_count;
    }

    public int getWeek() {
        return week;
    }

    public void setActive_time(int active_time) {
        this.active_time = active_time;
    }

    public void setCalorie_count(double calorie_count) {
        this.calorie_count = calorie_count;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDistance_count(int distance_count) {
        this.distance_count = distance_count;
    }

    public void setEnd_sport_time(int end_sport_time) {
        this.end_sport_time = end_sport_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStart_sport_time(int start_sport_time) {
        this.start_sport_time = start_sport_time;
    }

    public void setSteps_count(int steps_count) {
        this.steps_count = steps_count;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    @Override
    public String toString() {
        // Omits id and week, and wraps the int start and end times in single quotes, so they
        // appear as text in the output.
        return "ht_sport_item{" +
                "steps_count=" + steps_count +
                ", calorie_count=" + calorie_count +
                ", distance_count=" + distance_count +
                ", start_sport_time='" + start_sport_time + '\'' +
                ", end_sport_time='" + end_sport_time + '\'' +
                ", active_time=" + active_time +
                ", device_id='" + device_id + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
