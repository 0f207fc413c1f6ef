package com.dorlebex.hitcommon.entity;

/**
 * A day's total for one sport type on the timeline.
 */
public class SportSummaryEntity {
    private int iconRes;
    private int sportType;
    private String calories;
    private String distance;
    private String duration;

    public SportSummaryEntity(int iconRes, int sportType, String calories, String distance, String duration) {
        this.iconRes = iconRes;
        this.sportType = sportType;
        this.calories = calories;
        this.distance = distance;
        this.duration = duration;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getSportType() {
        return sportType;
    }

    public String getCalories() {
        return calories;
    }

    public String getDistance() {
        return distance;
    }

    public String getDuration() {
        return duration;
    }
}
