/*
 * Describes one row of the tb_v3_gnss_data table for the framework's sqlite annotations. Each
 * instance carries a device id and user id as strings, a year, month, day, hour and minute stamp,
 * and the counters seq, freq, num and ctrl. It also holds a minute-of-day value, a long date and
 * the data list as a single string. Values arrive through the full constructor or the setters, and
 * toString prints the key, time stamp, counters and data string.
 */
package com.dorlebex.hitfit.model;

import java.io.Serializable;

import org.aiven.framework.controller.database.sqlite.Id;
import org.aiven.framework.controller.database.sqlite.Table;

/**
 * 硬件GNSS数据
 */
@Table(name = "tb_v3_gnss_data")
public class TbV3GNSSModel implements Serializable {

    @Id(column = "id")
    private int id;
    /** 蓝牙设备ID */
    private String bluetoothDeviceId = "";
    /** 用户ID */
    private String uid = "";

    private int year;
    private int month;
    private int day;
    private int hour;
    private int min;

    private int seq;
    private int freq;
    private int num;

    private int ctrl;
    private int minOfDay;
    private long date;

    /**
     * The whole data list sits in one String column, so any structure inside it must be encoded
     * and decoded by the code that uses this model.
     */
    private String gnssDataList;

    public TbV3GNSSModel() {
    }

    /**
     * Takes every column except id, which stays 0 here.
     */
    public TbV3GNSSModel(String bluetoothDeviceId, String uid, int year, int month, int day, int hour, int min,
                         int seq, int freq, int num, int ctrl, int minOfDay, long date, String gnssDataList) {
        this.bluetoothDeviceId = bluetoothDeviceId;
        this.uid = uid;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.min = min;
        this.seq = seq;
        this.freq = freq;
        this.num = num;
        this.ctrl = ctrl;
        this.minOfDay = minOfDay;
        this.date = date;
        this.gnssDataList = gnssDataList;
    }

    public String getBluetoothDeviceId() {
        return bluetoothDeviceId;
    }

    public int getCtrl() {
        return ctrl;
    }

    public long getDate() {
        return date;
    }

    public int getDay() {
        return day;
    }

    public int getFreq() {
        return freq;
    }

    public String getGnssDataList() {
        return gnssDataList;
    }

    public int getHour() {
        return hour;
    }

    public int getMin() {
        return min;
    }

    public int getMinOfDay() {
        return minOfDay;
    }

    public int getMonth() {
        return month;
    }

    public int getNum() {
        return num;
    }

    public int getSeq() {
        return seq;
    }

    public String getUid() {
        return uid;
    }

    public int getYear() {
        return year;
    }

    public void setBluetoothDeviceId(String bluetoothDeviceId) {
        this.bluetoothDeviceId = bluetoothDeviceId;
    }

    public void setCtrl(int ctrl) {
        this.ctrl = ctrl;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public void setGnssDataList(String gnssDataList) {
        this.gnssDataList = gnssDataList;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMinOfDay(int minOfDay) {
        this.minOfDay = minOfDay;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        // Some labels differ from the field names: seq prints as "index" and the data string as
        // "mGnssMinDataList". Device id, uid, ctrl, minOfDay and date are not printed at all.
        return "TbV3GNSSModel{" +
                "id=" + id +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", min=" + min +
                ", index=" + seq +
                ", freq=" + freq +
                ", num=" + num +
                ", mGnssMinDataList='" + getGnssDataList() + '\'' +
                '}';
    }
}
