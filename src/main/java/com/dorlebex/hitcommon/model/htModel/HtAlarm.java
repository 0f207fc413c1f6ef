package com.dorlebex.hitcommon.model.htModel;

import java.io.Serializable;

import org.aiven.framework.controller.database.sqlite.Id;
import org.aiven.framework.controller.database.sqlite.Table;

/**
 * One alarm read back from the watch.
 */
@Table(name = "ht_alarm")
public class HtAlarm implements Serializable {
    @Id(column = "id")
    private int id;

    private int alarm_id;       // alarm number on the watch
    private boolean enable;     // off when no week day is set
    private String alarm_name;
    private String week_days;   // seven 0/1 flags
    private int alarm_time;
    private int ring_type;
    private int alarm_type;
    private String device_id;

    public HtAlarm() {

    }

    /**
     * The parsers pass the alarm's values in the order the watch sends them.
     */
    public HtAlarm(int alarm_id, boolean enable, String alarm_name, String week_days, int alarm_time, int ring_type, int alarm_type, String device_id) {
        this.alarm_id = alarm_id;
        this.enable = enable;
        this.alarm_name = alarm_name;
        this.week_days = week_days;
        this.alarm_time = alarm_time;
        this.ring_type = ring_type;
        this.alarm_type = alarm_type;
        this.device_id = device_id;
    }
}
