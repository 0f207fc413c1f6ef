/*
 * Serializable record of two int bounds, a long date, a Bluetooth id, a flag and a long time. The
 * constructor fills every field, and each field can later be replaced by its own setter. Nothing
 * is validated, so negative bounds or a null id are stored as given.
 */
package com.dorlebex.hitcommon.model;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class shape, and adding or
 * changing fields changes it.
 */
public class GpsToolModel implements Serializable{

    long time;
    String bluetoothId;
    long date;
    int start;
    int end;
    boolean flag;

    /**
     * The parameter order (start, end, date, id, flag, time) differs from the field order, so
     * callers must match arguments by position.
     */
    public GpsToolModel(int start, int end, long date, String bluetoothId, boolean flag, long time){
        this.start = start;
        this.end = end;
        this.date = date;
        this.bluetoothId = bluetoothId;
        this.flag = flag;
        this.time = time;
    }

    public String getBluetoothId() {
        return bluetoothId;
    }

    public long getDate() {
        return date;
    }

    public int getEnd() {
        return end;
    }

    public boolean getFlag() {
        return flag;
    }

    public int getStart() {
        return start;
    }

    public long getTime() {
        return time;
    }

    public void setBluetoothId(String bluetoothId) {
        this.bluetoothId = bluetoothId;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
