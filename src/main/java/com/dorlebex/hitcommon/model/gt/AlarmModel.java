package com.dorlebex.hitcommon.model.gt;

/**
 * One alarm as parsed from the 027 watch's alarm reply.
 */
public class AlarmModel {
    int alarm_id;
    String alarm_name;
    String week_days;   // seven 0/1 flags
    int alarm_time;
    int ring_type;
    int alarm_type;
    int reserved;        // seventh value; the 027 reply has none, so it is 0

    public AlarmModel(int alarm_id, String alarm_name, String week_days, int alarm_time, int ring_type, int alarm_type, int reserved) {
        this.alarm_id = alarm_id;
        this.alarm_name = alarm_name;
        this.week_days = week_days;
        this.alarm_time = alarm_time;
        this.ring_type = ring_type;
        this.alarm_type = alarm_type;
        this.reserved = reserved;
    }

    public int getAlarm_id() {
        return alarm_id;
    }

    public String getAlarm_name() {
        return alarm_name;
    }

    public String getWeek_days() {
        return week_days;
    }

    public int getAlarm_time() {
        return alarm_time;
    }

    public int getRing_type() {
        return ring_type;
    }

    public int getAlarm_type() {
        return alarm_type;
    }
}
