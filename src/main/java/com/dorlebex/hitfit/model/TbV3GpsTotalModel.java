/*
 * Holds one summary row of a GPS workout, and the @Table and @Id annotations map it to table
 * tb_v3_gps_total_data with "id" as the key column. Values come in through the sixteen-argument
 * constructor or the setters and are read back through the matching getters. No method computes
 * anything from them, so totals, averages, start and end times and date fields are stored exactly
 * as given. The class is Serializable, so an instance can be passed whole wherever Java
 * serialization is used.
 */
package com.dorlebex.hitfit.model;

import java.io.Serializable;

import org.aiven.framework.controller.database.sqlite.Id;
import org.aiven.framework.controller.database.sqlite.Table;

/**
 * @ClassName: TbV3GpsTotalModel
 * @Description: GPS运动概要表
 */
@Table(name = "tb_v3_gps_total_data")
public class TbV3GpsTotalModel implements Serializable {
    /* 自增id*/
    @Id(column = "id")
    private int id = 0;
    /* 日期运动步数*/
    private double totalSteps = 0;
    /* 日期卡路里*/
    private double totalCalories = 0;
    /* 日期运动时间*/
    private double totalTime = 0;
    /* 日期运动距离*/
    private double totalDistance = 0;
    /* 运动标识*/
    private int sportId = 0;
    /* 年标识*/
    private int year = 0;
    /* 月标识*/
    private int month = 0;
    /* 日标识*/
    private int day = 0;
    /* 周标识*/
    private int week = 0;
    /* gps开始时间*/
    private long start_time = 0;
    /* gps结束时间*/
    private long end_time = 0;
    /* 平均配速*/
    private double avg_pace;
    /* 平均速度*/
    private double avg_speed;
    /* 平均心率*/
    private double avg_hr;
    /* 日期*/
    private long date;
    /* 备用*/
    private int reserved = 0;
    /* 运动详情*/
    private String sportDetail;
    /* 运动名字*/
    private String sportName;

    /**
     * Leaves every field at its initial value: zero for the numbers and null for sportDetail and
     * sportName. The row is then filled in through the setters.
     */
    public TbV3GpsTotalModel(){};
    /**
     * Copies each argument into the field of the same name. id, sportDetail and sportName are not
     * parameters, so they stay 0, null and null until setId, setSportDetail and setSportName are
     * called.
     */
    public TbV3GpsTotalModel(double totalSteps, double totalCalories, double totalTime,
                             double totalDistance, int sportId, int year, int month,
                             int day, int week, long start_time, long end_time,
                             double avg_pace, double avg_speed, double avg_hr, long date, int reserved) {
        this.totalSteps = totalSteps;
        this.totalCalories = totalCalories;
        this.totalTime = totalTime;
        this.totalDistance = totalDistance;
        this.sportId = sportId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.week = week;
        this.start_time = start_time;
        this.end_time = end_time;
        this.avg_pace = avg_pace;
        this.avg_speed = avg_speed;
        this.avg_hr = avg_hr;
        this.date = date;
        this.reserved = reserved;
    }

    public double getAvg_hr() {
        return avg_hr;
    }

    public double getAvg_pace() {
        return avg_pace;
    }

    public double getAvg_speed() {
        return avg_speed;
    }

    public long getDate() {
        return date;
    }

    public int getDay() {
        return day;
    }

    /**
     * No check keeps start_time at or below end_time, so the pair is returned exactly as stored.
     */
    public long getEnd_time() {
        return end_time;
    }

    /**
     * Returns the value of the "id" key column, which is 0 on a new object until setId is called.
     */
    public int getId() {
        return id;
    }

    public int getMonth() {
        return month;
    }

    /**
     * Returns the spare integer, which is 0 unless the constructor or setReserved set it. Nothing
     * here gives it a meaning.
     */
    public int getReserved() {
        return reserved;
    }

    public String getSportDetail() {
        return sportDetail;
    }

    public int getSportId() {
        return sportId;
    }

    public String getSportName() {
        return sportName;
    }

    public long getStart_time() {
        return start_time;
    }

    public double getTotalCalories() {
        return totalCalories;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public double getTotalSteps() {
        return totalSteps;
    }

    /**
     * Like the other totals, totalTime is a double returned with no unit conversion.
     */
    public double getTotalTime() {
        return totalTime;
    }

    public int getWeek() {
        return week;
    }

    public int getYear() {
        return year;
    }

    public void setAvg_hr(double avg_hr) {
        this.avg_hr = avg_hr;
    }

    public void setAvg_pace(double avg_pace) {
        this.avg_pace = avg_pace;
    }

    public void setAvg_speed(double avg_speed) {
        this.avg_speed = avg_speed;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Like every setter here, this stores the value without a range check, so a month of 13 or a
     * negative year is kept as given.
     */
    public void setMonth(int month) {
        this.month = month;
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }

    public void setSportDetail(String sportDetail) {
        this.sportDetail = sportDetail;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setTotalCalories(double totalCalories) {
        this.totalCalories = totalCalories;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTotalSteps(double totalSteps) {
        this.totalSteps = totalSteps;
    }

    public void setTotalTime(double totalTime) {
        this.totalTime = totalTime;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
