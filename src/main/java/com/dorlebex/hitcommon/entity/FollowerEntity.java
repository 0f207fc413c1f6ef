package com.dorlebex.hitcommon.entity;

import java.io.Serializable;

/**
 * Another user on the leaderboard. Kept in preferences inside serialized maps and lists.
 */
public class FollowerEntity implements Serializable {
    private int userId;
    private String name;
    private String sex;
    private String icon;        // avatar URL
    private boolean state;      // true when followed
    private int steps;
    private int addTime;        // order in which it was added
    private int type;           // message type: 1 followed, 4 unfollowed
    private long time;          // message time in seconds

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getAddTime() {
        return addTime;
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
