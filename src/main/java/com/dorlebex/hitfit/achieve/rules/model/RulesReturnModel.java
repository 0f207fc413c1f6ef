/*
 * Serializable result carrier that AchieveRuleCalculator fills and returns. The key is set to 1, 2
 * or 3 by the day-target, target-list and goal-count fillers, next to progress, nowWeek, a
 * completion flag and an untyped value. Fields left unset by a filler keep their constructor or
 * earlier values.
 */
package com.dorlebex.hitfit.achieve.rules.model;

import java.io.Serializable;

public class RulesReturnModel implements Serializable {
    int key = 0;
    float progress = 0F;
    int nowWeek = 0;
    boolean isCmplete = false;
    /**
     * Its runtime type depends on the filler: a String[] of dates, a boxed Integer count or a
     * Float sync-day total.
     */
    Object value;

    public RulesReturnModel(){}

    public RulesReturnModel(int key, float progress,boolean isCmplete){
        this.key = key;
        this.progress = progress;
        this.isCmplete = isCmplete;
    }

    public RulesReturnModel(int key, float progress,int nowWeek,boolean isCmplete){
        this.key = key;
        this.progress = progress;
        this.nowWeek = nowWeek;
        this.isCmplete = isCmplete;
    }

    public RulesReturnModel(int key, float progress,int nowWeek,boolean isCmplete,int value){
        this.key = key;
        this.progress = progress;
        this.nowWeek = nowWeek;
        this.isCmplete = isCmplete;
        this.value = value;
    }
    public void setCmplete(boolean cmplete) {
        isCmplete = cmplete;
    }

    public void setKey(int key) {
        this.key = key;
    }


    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public float getProgress() {
        return progress;
    }

    public Object getValue() {
        return value;
    }

    public boolean isCmplete() {
        return isCmplete;
    }

    public int getNowWeek() {

        return nowWeek;
    }

    public void setNowWeek(int nowWeek) {
        this.nowWeek = nowWeek;
    }
}
