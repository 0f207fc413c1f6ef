/*
 * Holds one user's activity for a single calendar day: user id, year, month and day, a detail
 * string and an app-only string, with a JSON-style toString. It is Serializable and filled only
 * through setters.
 */
package com.dorlebex.hitcommon.entity;

import java.io.Serializable;

public class UserActivityEntity implements Serializable {

    private int Uid; // 用户ID
    private int Year; // 年
    private int Month; // 月
    private int Day; // 日
    private String Stat; // 日详细数据
    private String App; // 仅供APP专用

    public String getApp() {
        return App;
    }

    public int getDay() {
        return Day;
    }

    public int getMonth() {
        return Month;
    }

    public String getStat() {
        return Stat;
    }

    public int getUid() {
        return Uid;
    }

    public int getYear() {
        return Year;
    }

    public void setApp(String app) {
        App = app;
    }

    public void setDay(int day) {
        Day = day;
    }

    public void setMonth(int month) {
        Month = month;
    }

    public void setStat(String stat) {
        Stat = stat;
    }

    public void setUid(int uid) {
        Uid = uid;
    }

    public void setYear(int year) {
        Year = year;
    }

    @Override
    public String toString() {
        // Stat goes in without quotes, so it must already hold JSON text such as an array, while
        // App is quoted; Stat [1,2] and App x give "Stat" :[1,2], "App" :"x".
        return "{" +
                "\"Uid\" :" + Uid +
                ", \"Year\" :" + Year +
                ", \"Month\":" + Month +
                ", \"Day\" :" + Day +
                ", \"Stat\" :" + Stat +
                ", \"App\" :\"" + App + "\"" +
                "}";
    }
}
