package com.dorlebex.hitcommon.model.gt;

/**
 * One day's activity summary parsed from a SW02 watch reply.
 */
public class GtSportSummary {
    String date;
    int steps;
    float distance;
    float calorie;   // tenths
    int duration;   // active time

    public GtSportSummary(String date, int steps, float distance, float calorie, int duration) {
        this.date = date;
        this.steps = steps;
        this.distance = distance;
        this.calorie = calorie;
        this.duration = duration;
    }

    public String getDate() {
        return date;
    }

    public int getSteps() {
        return steps;
    }

    public float getDistance() {
        return distance;
    }

    public float getCalorie() {
        return calorie;
    }

    public int getDuration() {
        return duration;
    }
}
