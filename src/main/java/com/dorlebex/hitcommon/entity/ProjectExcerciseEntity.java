package com.dorlebex.hitcommon.entity;

import java.io.Serializable;

/**
 * One recorded workout in the exercise list. Passed to the record screen as an Intent extra.
 */
public class ProjectExcerciseEntity implements Serializable {
    private int id;
    private String date;            // yyyy-MM-dd
    private String sportsweek;      // weekday name
    private String sportsType;      // sport type number as text
    private int sportsTypeIcon;
    private String sportstime;      // minutes as text
    private int startTime;
    private int endtime;
    private double sportsdistance;
    private double sportsSpeed;
    private double calorie;
    private int avgHr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSportsweek() {
        return sportsweek;
    }

    public void setSportsweek(String sportsweek) {
        this.sportsweek = sportsweek;
    }

    public String getSportsType() {
        return sportsType;
    }

    public void setSportsType(String sportsType) {
        this.sportsType = sportsType;
    }

    public int getSportsTypeIcon() {
        return sportsTypeIcon;
    }

    public void setSportsTypeIcon(int sportsTypeIcon) {
        this.sportsTypeIcon = sportsTypeIcon;
    }

    public String getSportstime() {
        return sportstime;
    }

    public void setSportstime(String sportstime) {
        this.sportstime = sportstime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndtime() {
        return endtime;
    }

    public void setEndtime(int endtime) {
        this.endtime = endtime;
    }

    public double getSportsdistance() {
        return sportsdistance;
    }

    public void setSportsdistance(double sportsdistance) {
        this.sportsdistance = sportsdistance;
    }

    public double getSportsSpeed() {
        return sportsSpeed;
    }

    public void setSportsSpeed(double sportsSpeed) {
        this.sportsSpeed = sportsSpeed;
    }

    public double getCalorie() {
        return calorie;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public int getAvgHr() {
        return avgHr;
    }

    public void setAvgHr(int avgHr) {
        this.avgHr = avgHr;
    }
}
