package com.dorlebex.hitcommon.model.gt;

/**
 * One activity period parsed from a SW02 watch reply.
 */
public class GtSportItem {
    String date;
    String time;   // HH:mm
    int steps;
    int activeTime;   // seconds
    float distance;
    float calorie;   // tenths
    int extra;   // seventh value, not stored

    public GtSportItem(String date, String time, int steps, int activeTime, float distance, float calorie, int extra) {
        this.date = date;
        this.time = time;
        this.steps = steps;
        this.activeTime = activeTime;
        this.distance = distance;
        this.calorie = calorie;
        this.extra = extra;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public int getSteps() {
        return steps;
    }

    public int getActiveTime() {
        return activeTime;
    }

    public float getDistance() {
        return distance;
    }

    public float getCalorie() {
        return calorie;
    }
}
