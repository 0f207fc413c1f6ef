/*
 * Immutable pair of a weekday label and one int value; there are no setters, and toString labels
 * the pair WeeklySportDataModel for logs.
 */
package com.dorlebex.hitcommon.model;

public class WeeklySportData {

    private String weekday;
    private int data;

    public WeeklySportData(String weekday, int data) {
        this.weekday = weekday;
        this.data = data;
    }

    public int getData() {
        return data;
    }

    public String getWeekday() {
        return weekday;
    }

    @Override
    public String toString() {
        return "WeeklySportDataModel{" +
                "data=" + data +
                ", weekday='" + weekday + '\'' +
                '}';
    }
}
