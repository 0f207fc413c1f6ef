package com.dorlebex.hitcommon.entity;

/**
 * One row of the weekly goal list: the goal text and how far it has come.
 */
public class ExerciseGoalEntity {
    private String content;
    private String enterText;
    private int sportType;

    public ExerciseGoalEntity(String content, String enterText, int sportType) {
        this.content = content;
        this.enterText = enterText;
        this.sportType = sportType;
    }

    public String getContent() {
        return content;
    }

    public String getEnterText() {
        return enterText;
    }

    public int getSportType() {
        return sportType;
    }
}
