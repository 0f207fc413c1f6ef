package com.dorlebex.hitcommon.model.htModel;

import java.io.Serializable;

import org.aiven.framework.controller.database.sqlite.Id;
import org.aiven.framework.controller.database.sqlite.Table;

/**
 * Sleep summary of one night.
 */
@Table(name = "ht_sleep_base")
public class HtSleepBase implements Serializable {
    @Id(column = "id")
    private int id;

    private int deep_sleep_minute;
    private int light_sleep_minute;
    private int total_sleep_minute;
    private int start_sleep_time;      // minute of the day
    private int end_sleep_time;
    private int items_count;           // times awake
    private int awake_sleep_minute;
    private String device_id;
    private String date;               // yyyy-MM-dd

    public HtSleepBase() {

    }

    /**
     * The parsers pass the end minute (start plus length) before the start, and the length after it.
     */
    public HtSleepBase(int deep_sleep_minute, int light_sleep_minute, int end_sleep_time, int start_sleep_time, int total_sleep_minute, int items_count, int awake_sleep_minute, String device_id, String date) {
        this.deep_sleep_minute = deep_sleep_minute;
        this.light_sleep_minute = light_sleep_minute;
        this.total_sleep_minute = total_sleep_minute;
        this.start_sleep_time = start_sleep_time;
        this.end_sleep_time = end_sleep_time;
        this.items_count = items_count;
        this.awake_sleep_minute = awake_sleep_minute;
        this.device_id = device_id;
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDate() {
        return date;
    }
}
