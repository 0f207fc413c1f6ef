package com.dorlebex.hitcommon.model.gt;

/**
 * One activity period parsed from a 027 watch reply. The 027 parser saves sport_type as the
 * period's steps, steps as its distance and calories (in tenths) as its calories.
 */
public class SportItemModel {
    String date;
    String time_part;   // HH:mm
    int sport_type;
    int duration;   // seconds
    float steps;
    float calories;
    int extra;   // not in the 027 reply

    public SportItemModel(String date, String time_part, int sport_type, int duration, float steps, float calories, int extra) {
        this.date = date;
        this.time_part = time_part;
        this.sport_type = sport_type;
        this.duration = duration;
        this.steps = steps;
        this.calories = calories;
        this.extra = extra;
    }

    public String getDate() {
        return date;
    }

    public String getTime_part() {
        return time_part;
    }

    public int getSport_type() {
        return sport_type;
    }

    public int getDuration() {
        return duration;
    }

    public float getSteps() {
        return steps;
    }

    public float getCalories() {
        return calories;
    }
}
