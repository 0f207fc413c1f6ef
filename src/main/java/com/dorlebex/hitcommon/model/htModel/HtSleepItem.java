/*
 * Serializable row type for the ht_sleep_item table, recording one sleep segment: int start and
 * end times, a duration, a status code, the device id, a date string and a step count. The
 * constructor fills all of these except the id. Getters and setters expose each field without
 * checks.
 */
package com.dorlebex.hitcommon.model.htModel;

import java.io.Serializable;

import org.aiven.framework.controller.database.sqlite.Id;
import org.aiven.framework.controller.database.sqlite.Table;

/**
 * 存储睡眠信息
 */

@Table(name = "ht_sleep_item")
public class HtSleepItem implements Serializable {
    /**
     * id has no initializer and is not set by the constructor, so it stays 0 until setId is
     * called.
     */
    @Id(column = "id")
    private int id;

    private int start_sleep_time;  //时间戳
    /**
     * Start, end and sleep_duration are stored independently; no code derives the duration from
     * end minus start or keeps the three values consistent.
     */
    private int end_sleep_time;
    private int sleep_duration;  //时长
    private int sleep_status;  //睡眠状态
    private String device_id;   //手环id
    private String date;     //日期
    private int steps;     //步数

    public HtSleepItem() {

    }

    /**
     * The parameter order differs from the field order, for example date comes second and
     * end_sleep_time sixth, so callers must match arguments by position.
     */
    public HtSleepItem(int start_sleep_time, String date, String device_id, int sleep_status, int sleep_duration, int end_sleep_time, int steps) {
        this.start_sleep_time = start_sleep_time;
        this.date = date;
        this.device_id = device_id;
        this.sleep_status = sleep_status;
        this.sleep_duration = sleep_duration;
        this.end_sleep_time = end_sleep_time;
        this.steps = steps;
    }

    public String getDate() {
        return date;
    }

    public String getDevice_id() {
        return device_id;
    }

    public int getEnd_sleep_time() {
        return end_sleep_time;
    }

    public int getId() {
        return id;
    }

    public int getSleep_duration() {
        return sleep_duration;
    }

    public int getSleep_status() {
        return sleep_status;
    }

    public int getStart_sleep_time() {
        return start_sleep_time;
    }

    public int getSteps() {
        return steps;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setEnd_sleep_time(int end_sleep_time) {
        this.end_sleep_time = end_sleep_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSleep_duration(int sleep_duration) {
        this.sleep_duration = sleep_duration;
    }

    public void setSleep_status(int sleep_status) {
        this.sleep_status = sleep_status;
    }

    public void setStart_sleep_time(int start_sleep_time) {
        this.start_sleep_time = start_sleep_time;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    @Override
    public String toString() {
        // Omits id and steps, so two items differing only in those fields print the same.
        return "ht_sleep_item{" +
                "start_sleep_time=" + start_sleep_time +
                ", end_sleep_time=" + end_sleep_time +
                ", sleep_duration=" + sleep_duration +
                ", sleep_status=" + sleep_status +
                ", device_id='" + device_id + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
