package com.dorlebex.hitcommon.model.gt;

/**
 * One sleep state change parsed from a 019 watch reply.
 */
public class GtSleepEntry {
    String date;   // yyyy-MM-dd
    int sleepType;
    String time;   // HH:mm

    public GtSleepEntry(String date, int sleepType, String time) {
        this.date = date;
        this.sleepType = sleepType;
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public int getSleepType() {
        return sleepType;
    }

    public String getTime() {
        return time;
    }
}
