package com.dorlebex.hitcommon.model;

/**
 * One point of a recorded track, with the heart rate and altitude measured there. Longitude and
 * latitude are in degrees; time is in seconds.
 */
public class TrackPoint {
    private double longitude;
    private double latitude;
    private int altitude;
    private int heartRate;
    private long time;

    public TrackPoint() {
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "TrackPoint{" +
                "longitude=" + longitude +
                ", latitude=" + latitude +
                ", altitude=" + altitude +
                ", heartRate=" + heartRate +
                ", time=" + time +
                '}';
    }
}
