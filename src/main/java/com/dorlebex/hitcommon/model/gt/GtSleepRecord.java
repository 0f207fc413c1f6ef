package com.dorlebex.hitcommon.model.gt;

/**
 * One night's sleep parsed from a SW02 watch reply.
 */
public class GtSleepRecord {
    String date;   // yyyy-MM-dd
    String startTime;   // HH:mm
    String duration;   // HH:mm

    public GtSleepRecord(String date, String startTime, String duration) {
        this.date = date;
        this.startTime = startTime;
        this.duration = duration;
    }

    public String getDate() {
        return date;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getDuration() {
        return duration;
    }
}
