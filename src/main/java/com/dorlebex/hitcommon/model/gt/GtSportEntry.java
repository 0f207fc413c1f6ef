package com.dorlebex.hitcommon.model.gt;

/**
 * One day's activity summary parsed from a 019 watch reply. The 019 parser saves sportType as
 * the day's steps, value as its distance, distance (in tenths) as its calories and duration as
 * its active time.
 */
public class GtSportEntry {
    String date;
    int sportType;
    float value;
    float distance;
    int duration;

    public GtSportEntry(String date, int sportType, float value, float distance, int duration) {
        this.date = date;
        this.sportType = sportType;
        this.value = value;
        this.distance = distance;
        this.duration = duration;
    }

    public String getDate() {
        return date;
    }

    public int getSportType() {
        return sportType;
    }

    public float getValue() {
        return value;
    }

    public float getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
