package com.dorlebex.hitcommon.model.gt;

/**
 * One day's activity summary parsed from a 027 watch reply.
 */
public class SportBaseModel {
    String date;
    int steps;
    float distance;
    float calories;   // tenths
    int status;   // active time

    public SportBaseModel(String date, int steps, float distance, float calories, int status) {
        this.date = date;
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public int getSteps() {
        return steps;
    }

    public float getDistance() {
        return distance;
    }

    public float getCalories() {
        return calories;
    }

    public int getStatus() {
        return status;
    }
}
