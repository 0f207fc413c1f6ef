/*
 * Records one visit to a screen: which page, when it was entered and left, how long it lasted, the
 * date, and whether the record has been uploaded. The record is stored in tb_v3_page_browse_data
 * with recordId as the @Id column. Callers fill it through the setters and read it back through
 * the getters. duration is stored as set rather than computed from startTime and endTime, so the
 * three agree only if the caller makes them agree.
 */
package com.dorlebex.hitfit.model;

import java.io.Serializable;

import org.aiven.framework.controller.database.sqlite.Id;
import org.aiven.framework.controller.database.sqlite.Table;

/**
 * @ClassName: TbV3PageBrowseModel
 * @Description: 页面浏览记录表
 */
@Table(name = "tb_v3_page_browse_data")
public class TbV3PageBrowseModel implements Serializable {
    private static final String tableName = "tb_v3_page_browse_data";

    /**
     * Leaves recordId and the numbers at 0, pageName null and isUploaded false.
     */
    public TbV3PageBrowseModel(){}
    /** 自增id */
    @Id(column = "recordId")
    private int recordId = 0;
    /** 页面名*/
    private String pageName;
    /** 页面Id*/
    private int pageId;
    /** 进入页面时间*/
    private long startTime;
    /** 退出页面时间*/
    private long endTime;
    /** 停留时长*/
    private long duration;
    /** 日期*/
    private long date;
    /** 是否上传*/
    private boolean isUploaded;

    public void setDate(long date) {
        this.date = date;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Marks whether the record has been uploaded. A new record starts as false.
     */
    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public long getDate() {
        return date;
    }

    public int getPageId() {
        return pageId;
    }

    public long getDuration() {
        return duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getPageName() {
        return pageName;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    /**
     * Prints every field, each after a tab, including recordId, which has no getter or setter. A
     * null pageName prints as "null".
     */
    @Override
    public String toString() {
        return "TbV3PageBrowseModel{" +
                "\t recordId is " + recordId +
                "\t pageName is " + pageName +
                "\t pageId is " + pageId +
                "\t startTime is " + startTime +
                "\t endTime is " + endTime +
                "\t duration is " + duration +
                "\t date is " + date +
                "\t isUploaded is " + isUploaded +
                '}';
    }
}
