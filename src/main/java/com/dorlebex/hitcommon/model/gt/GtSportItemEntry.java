package com.dorlebex.hitcommon.model.gt;

/**
 * One activity period parsed from a 019 watch reply. The 019 parser saves type as the period's
 * steps, calories as its distance and distance (in tenths) as its calories.
 */
public class GtSportItemEntry {
    String dateTime;
    String timeRange;   // HH:mm
    int type;
    int durationSeconds;
    float calories;
    float distance;
    int extra;   // not in the 019 reply

    public GtSportItemEntry(String dateTime, String timeRange, int type, int durationSeconds, float calories, float distance, int extra) {
        this.dateTime = dateTime;
        this.timeRange = timeRange;
        this.type = type;
        this.durationSeconds = durationSeconds;
        this.calories = calories;
        this.distance = distance;
        this.extra = extra;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getTimeRange() {
        return timeRange;
    }

    public int getType() {
        return type;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public float getCalories() {
        return calories;
    }

    public float getDistance() {
        return distance;
    }
}
