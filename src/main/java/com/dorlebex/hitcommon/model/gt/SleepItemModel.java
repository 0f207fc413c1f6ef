package com.dorlebex.hitcommon.model.gt;

/**
 * One sleep state change parsed from a 027 watch reply.
 */
public class SleepItemModel {
    String date;   // yyyy-MM-dd
    int sleep_state;
    String time;   // HH:mm

    public SleepItemModel(String date, int sleep_state, String time) {
        this.date = date;
        this.sleep_state = sleep_state;
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public int getSleep_state() {
        return sleep_state;
    }

    public String getTime() {
        return time;
    }
}
