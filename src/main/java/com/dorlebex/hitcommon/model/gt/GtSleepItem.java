package com.dorlebex.hitcommon.model.gt;

/**
 * One sleep state change parsed from a SW02 watch reply.
 */
public class GtSleepItem {
    String date;   // yyyy-MM-dd
    int state;
    String time;   // HH:mm

    public GtSleepItem(String date, int state, String time) {
        this.date = date;
        this.state = state;
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public int getState() {
        return state;
    }

    public String getTime() {
        return time;
    }
}
