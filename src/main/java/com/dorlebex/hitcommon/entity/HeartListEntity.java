package com.dorlebex.hitcommon.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One heart rate entry of the list: the rate, its time and date, and whether it was a live
 * (dynamic) measurement. Passed to the detail screen as a Serializable extra.
 */
public class HeartListEntity implements Serializable {
    private int bmp;            // beats per minute
    private String time;        // HH:mm
    private String date;        // yyyy/MM/dd
    private boolean dt;         // live measurement
    // The readings of a live measurement: the one rate it was built with; empty otherwise.
    private ArrayList<Integer> dTHeartRate = new ArrayList<Integer>();

    public HeartListEntity(int bmp, String time, String date) {
        this.bmp = bmp;
        this.time = time;
        this.date = date;
    }

    public HeartListEntity(int bmp, String time, String date, boolean dt) {
        this(bmp, time, date);
        this.dt = dt;
        if (dt) {
            dTHeartRate.add(bmp);
        }
    }

    public int getBmp() {
        return bmp;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public boolean isDt() {
        return dt;
    }

    public ArrayList<Integer> getdTHeartRate() {
        return dTHeartRate;
    }
}
