package com.dorlebex.hitcommon.model;

/**
 * One stored location of a workout.
 */
public class GpsModel {
    private int time;
    private double latitude;
    private double longitude;

    public GpsModel(int time, double latitude, double longitude) {
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
