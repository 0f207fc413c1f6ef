package com.dorlebex.hitcommon.entity;

import java.io.Serializable;

/**
 * One badge row on the achievement page. It is handed to the badge screen as an Intent extra.
 */
public class AchieveEntity implements Serializable {
    private int imageRes;
    private String title;
    private String describe;
    private String progressText;

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getProgressText() {
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }
}
