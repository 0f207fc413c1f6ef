/*
 * Mutable holder for one track sample: a timestamp, sport type, heart rate, altitude and integer
 * coordinates, filled in by TrackLoader and read when a track is written out. pace, steps and
 * speed have no accessors here, so they stay 0.
 */
package com.dorlebex.hitfit.track.load;

public class TrackPoint {
    private long timestamp;
    private int sportType = 0;
    private float pace = 0;
    private int steps = 0;
    private float speed = 0;
    private int heartRate = 0;
    private float altitude = 0;
    /**
     * Held as integer semicircles, not degrees; points with no loaded location keep 0 for both.
     */
    private int longitude;
    private int latitude;

    public long getTimestamp() {
        return timestamp;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public void setSportType(int type) {
        this.sportType = type;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getHeartRate() {
        return this.heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public float getAltitude() {
        return this.altitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }
    public int getLongitude() {
        return this.longitude;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public int getLatitude() {
        return this.latitude;
    }
}
