package com.dorlebex.hitcommon.model;

import java.io.Serializable;

/**
 * A weekly exercise goal set by the user. It is kept in preferences as a serialized list.
 */
public class GoalModel implements Serializable {
    private int goalTime;       // goal type; 0 counts the days that reach value
    private int sportType;
    private int value;
    private int days;
    private boolean dis;        // the value is a distance
    private String date;        // yyyy-MM-dd the goal was set

    public GoalModel(int goalTime, int sportType, int value, int days, boolean dis, String date) {
        this.goalTime = goalTime;
        this.sportType = sportType;
        this.value = value;
        this.days = days;
        this.dis = dis;
        this.date = date;
    }

    public int getGoalTime() {
        return goalTime;
    }

    public int getSportType() {
        return sportType;
    }

    public int getValue() {
        return value;
    }

    public int getDays() {
        return days;
    }

    public boolean isDis() {
        return dis;
    }

    public String getDate() {
        return date;
    }
}
