/*
 * Describes one entry on a sports timeline: start and end time text, sport type, duration in
 * minutes, calories, average heart rate, an id, and for runs the distance, a formatted time, speed
 * and date. Instances come from one of three constructors and are adjusted through setters.
 * isEmpty and crossDays are plain flags; nothing in the class derives them from the times. The
 * class is Serializable.
 */
package com.dorlebex.hitcommon.entity;

import java.io.Serializable;

public class TimeLineDetailEntity implements Serializable {

    private boolean crossDays;// 是否跨天
    /*跑步*/
    private double sportsDistance = 0.0;//运动距离
    private String sportsTime = "";//运动时间格式
    private double sportsSpeed = 0.0;//运动速度
    /**
     * date stays null unless the twelve-argument constructor or setDate supplies it.
     */
    private String date;//运动日期

    /*通用*/
    private String startTime;//开始时间
    private String endTime;//结束时间
    private int sportType;//运动类型 int
    private int duration;//持续时间 mins
    private float calories;//卡路里
    /**
     * The field is named isEmpty, so its accessors are isEmpty and setEmpty, and JavaBeans
     * introspection sees the property as empty.
     */
    private boolean isEmpty;//是否为补齐空格
    private int id;//id
    private int avgHr;//平均心率

    public int getAvgHr() {
        return avgHr;
    }

    public float getCalories() {
        return calories;
    }

    public String getDate() {
        return date;
    }

    public int getDuration() {
        return duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public int getSportType() {
        return sportType;
    }

    public double getSportsDistance() {
        return sportsDistance;
    }

    public double getSportsSpeed() {
        return sportsSpeed;
    }

    public String getSportsTime() {
        return sportsTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isCrossDays() {
        return crossDays;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setAvgHr(int avgHr) {
        this.avgHr = avgHr;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public void setCrossDays(boolean crossDays) {
        this.crossDays = crossDays;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setSportsDistance(double sportsDistance) {
        this.sportsDistance = sportsDistance;
    }

    public void setSportsSpeed(double sportsSpeed) {
        this.sportsSpeed = sportsSpeed;
    }

    public void setSportsTime(String sportsTime) {
        this.sportsTime = sportsTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }


    public TimeLineDetailEntity() {
    }

    /**
     * Leaves crossDays false, date null and the run fields at their defaults.
     */
    public TimeLineDetailEntity(String startTime, String endTime, int sportType, int duration, float calories, boolean isEmpty, int id, int avgHr) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.sportType = sportType;
        this.duration = duration;
        this.calories = calories;
        this.isEmpty = isEmpty;
        this.id = id;
        this.avgHr = avgHr;
    }

    /**
     * Takes the same eight general fields plus the four run fields; crossDays is still left false
     * and needs setCrossDays.
     */
    public TimeLineDetailEntity(String startTime, String endTime, int sportType, int duration, float calories, boolean isEmpty, int id, int avgHr, double sportsDistance, String sportsTime, double sportsSpeed , String date) {
        this.id = id;
        this.avgHr = avgHr;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sportType = sportType;
        this.duration = duration;
        this.calories = calories;
        this.isEmpty = isEmpty;
        this.sportsDistance = sportsDistance;
        this.sportsTime = sportsTime;
        this.sportsSpeed = sportsSpeed;
        this.date = date;
    }

    @Override
    public String toString() {
        // Only the general fields appear, while id, avgHr, crossDays, the run fields and date are
        // left out, so two entries can print alike yet differ.
        return "TimeLineDetailEntity{" +
                "startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", sportType=" + sportType +
                ", duration=" + duration +
                ", calories=" + calories +
                ", isEmpty=" + isEmpty +
                '}';
    }
}
