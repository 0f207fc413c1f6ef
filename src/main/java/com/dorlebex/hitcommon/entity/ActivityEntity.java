/*
 * Groups one day's activity: a date and weekday label, a segment count, and a list of segments,
 * each with a start hour and a duration in minutes. The outer object is filled once through its
 * constructor and only read afterwards, since it has no setters.
 */
package com.dorlebex.hitcommon.entity;

import java.util.ArrayList;

public class ActivityEntity {
    String weekdays = ""; // 星期几
    String date = ""; // 日期
    int number = 0; // 总计多少段
    ArrayList<DayDetailEntity> dayDetailList = new ArrayList<>(); // 具体一天的多组数据的集合

    public ArrayList<DayDetailEntity> getDayDetailList() {
        return dayDetailList;
    }

    public String getDate() {
        return date;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public int getNumber() {
        return number;
    }


    /**
     * The list is stored as given, so later changes the caller makes through its own reference
     * show up here; number is kept as passed and is not derived from the list size.
     */
    public ActivityEntity(String date,String weekdays,int number,ArrayList<DayDetailEntity> dayDetailList){
        this.date = date;
        this.weekdays = weekdays;
        this.number = number;
        this.dayDetailList = dayDetailList;
    }
    @Override
    public String toString() {
        return "ActivityEntity{" +
                "weekdays='" + weekdays + '\'' +
                ", date='" + date + '\'' +
                ", number=" + number +
                ", dayDetailDatalist=" + dayDetailList +
                '}';
    }

    // 具体一天的数据
    public static class DayDetailEntity {
        int startHour; // 表示某个小时
        int durationMinutes; // 持续了多少分钟

        public DayDetailEntity(int startHour,int durationMinutes){
            this.startHour = startHour;
            this.durationMinutes = durationMinutes;
        }

        public int getStartHour() {
            return startHour;
        }

        public int getDurationMinutes() {
            return durationMinutes;
        }

    }

}
