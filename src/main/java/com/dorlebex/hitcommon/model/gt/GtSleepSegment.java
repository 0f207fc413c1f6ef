package com.dorlebex.hitcommon.model.gt;

/**
 * One night's sleep parsed from a 019 watch reply.
 */
public class GtSleepSegment {
    String date;   // yyyy-MM-dd
    String startTime;   // HH:mm
    String endTime;   // HH:mm

    public GtSleepSegment(String date, String startTime, String endTime) {
        this.date = date;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getDate() {
        return date;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
