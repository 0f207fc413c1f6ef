package com.dorlebex.hitcommon.model;

/**
 * How far one weekly exercise goal has come: the achieved amount against the target.
 */
public class SportAchiveModel {
    private int goalTime;
    private int sportType;
    private int achieved;
    private int target;

    public SportAchiveModel(int goalTime, int sportType, int achieved, int target) {
        this.goalTime = goalTime;
        this.sportType = sportType;
        this.achieved = achieved;
        this.target = target;
    }

    public int getAchieved() {
        return achieved;
    }

    public int getTarget() {
        return target;
    }
}
