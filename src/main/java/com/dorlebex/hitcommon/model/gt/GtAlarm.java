package com.dorlebex.hitcommon.model.gt;

/**
 * One alarm as parsed from an alarm reply. The SW02 and 019 parsers read the same seven values
 * under the names their own reply uses for them: index/id, status/ringtone, repeatDays/repeat,
 * time/hour, delay/vibrate, ringType/minute. The seventh value is carried but not read.
 */
public class GtAlarm {
    int index;
    String status;
    String repeatDays;   // seven 0/1 flags
    int time;
    int delay;
    int ringType;
    int extra;

    public GtAlarm(int index, String status, String repeatDays, int time, int delay, int ringType, int extra) {
        this.index = index;
        this.status = status;
        this.repeatDays = repeatDays;
        this.time = time;
        this.delay = delay;
        this.ringType = ringType;
        this.extra = extra;
    }

    public int getIndex() {
        return index;
    }

    public String getStatus() {
        return status;
    }

    public String getRepeatDays() {
        return repeatDays;
    }

    public int getTime() {
        return time;
    }

    public int getDelay() {
        return delay;
    }

    public int getRingType() {
        return ringType;
    }

    // Names used by the 019 parser for the same values.

    public int getId() {
        return index;
    }

    public String getRingtone() {
        return status;
    }

    public String getRepeat() {
        return repeatDays;
    }

    public int getHour() {
        return time;
    }

    public int getVibrate() {
        return delay;
    }

    public int getMinute() {
        return ringType;
    }
}
