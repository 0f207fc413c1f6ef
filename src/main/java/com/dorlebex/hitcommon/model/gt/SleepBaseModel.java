package com.dorlebex.hitcommon.model.gt;

/**
 * One night's sleep parsed from a 027 watch reply.
 */
public class SleepBaseModel {
    String date;   // yyyy-MM-dd
    String start_time;   // HH:mm
    String end_time;   // HH:mm

    public SleepBaseModel(String date, String start_time, String end_time) {
        this.date = date;
        this.start_time = start_time;
        this.end_time = end_time;
    }

    public String getDate() {
        return date;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
