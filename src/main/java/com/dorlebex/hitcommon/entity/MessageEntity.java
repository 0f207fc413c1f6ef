package com.dorlebex.hitcommon.entity;

/**
 * A leaderboard message: a like, a thanks, a follow or an unfollow from another user.
 */
public class MessageEntity {
    private String userId;
    private String type;        // "1" follow, "2" like, "3" thanks, "4" unfollow
    private long time;
    private String name;
    private int sex;

    public MessageEntity() {
    }

    public MessageEntity(String userId, String type) {
        this.userId = userId;
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
