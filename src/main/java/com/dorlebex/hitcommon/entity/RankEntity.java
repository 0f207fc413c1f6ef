package com.dorlebex.hitcommon.entity;

import java.io.Serializable;

/**
 * One row of the step leaderboard. Passed to the detail screen as a Serializable extra.
 */
public class RankEntity implements Serializable {
    private String id;
    private String icon;            // avatar URL
    private String name;
    private String stepCount;
    private String likes;
    private String taunts;
    private boolean likeClickTag;   // liked today
    private boolean tauntClickTag;  // taunted today
    private String userId;
    private int sex;                // 1 male, 2 female

    public RankEntity(String id, String icon, String name, String stepCount, String likes, String taunts, boolean likeClickTag, boolean tauntClickTag, String userId, int sex) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.stepCount = stepCount;
        this.likes = likes;
        this.taunts = taunts;
        this.likeClickTag = likeClickTag;
        this.tauntClickTag = tauntClickTag;
        this.userId = userId;
        this.sex = sex;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getStepCount() {
        return stepCount;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getTaunts() {
        return taunts;
    }

    public void setTaunts(String taunts) {
        this.taunts = taunts;
    }

    public boolean isLikeClickTag() {
        return likeClickTag;
    }

    public void setLikeClickTag(boolean likeClickTag) {
        this.likeClickTag = likeClickTag;
    }

    public boolean isTauntClickTag() {
        return tauntClickTag;
    }

    public void setTauntClickTag(boolean tauntClickTag) {
        this.tauntClickTag = tauntClickTag;
    }

    public String getUserId() {
        return userId;
    }

    public int getSex() {
        return sex;
    }
}
