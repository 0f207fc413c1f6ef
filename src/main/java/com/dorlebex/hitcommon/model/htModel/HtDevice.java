package com.dorlebex.hitcommon.model.htModel;

import java.io.Serializable;

import org.aiven.framework.controller.database.sqlite.Id;
import org.aiven.framework.controller.database.sqlite.Table;

/**
 * A watch that has been paired with the phone.
 */
@Table(name = "ht_device")
public class HtDevice implements Serializable {
    @Id(column = "id")
    private int id;

    private String device_name;
    private String device_id;         // Bluetooth address of the watch
    private String device_model;
    private String firmware_version;

    public HtDevice() {

    }

    public HtDevice(String device_name, String device_id, String device_model, String firmware_version) {
        this.device_name = device_name;
        this.device_id = device_id;
        this.device_model = device_model;
        this.firmware_version = firmware_version;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_model() {
        return device_model;
    }

    public String getFirmware_version() {
        return firmware_version;
    }

    @Override
    public String toString() {
        return "HtDevice{" +
                "id=" + id +
                ", device_name='" + device_name + '\'' +
                ", device_id='" + device_id + '\'' +
                ", device_model='" + device_model + '\'' +
                ", firmware_version='" + firmware_version + '\'' +
                '}';
    }
}
