package com.dorlebex.hitcommon.model.gt;

/**
 * One heart rate reading parsed from a 027 watch reply.
 */
public class HeartRateModel {
    String date;            // yyyy-MM-dd
    int time;               // minute of the day
    int seconds_of_time;   // second of the day
    int heart_rate;

    public HeartRateModel() {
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

    public int getSeconds_of_time() {
        return seconds_of_time;
    }

    public void setSeconds_of_time(int seconds_of_time) {
        this.seconds_of_time = seconds_of_time;
    }

    public int getHeart_rate() {
        return heart_rate;
    }

    public void setHeart_rate(int heart_rate) {
        this.heart_rate = heart_rate;
    }
}
