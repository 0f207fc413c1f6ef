package com.dorlebex.hitcommon.model.gt;

/**
 * One heart rate reading parsed from a watch reply.
 */
public class GtHeartRate {
    String date;            // yyyy-MM-dd
    int time;               // minute of the day
    int secondsOfTime;      // second of the day
    int heartRate;

    public GtHeartRate() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getSecondsOfTime() {
        return secondsOfTime;
    }

    public void setSecondsOfTime(int secondsOfTime) {
        this.secondsOfTime = secondsOfTime;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }
}
