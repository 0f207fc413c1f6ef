/*
 * Holds one activity record: an activity id, how many times it happened and the page it belongs
 * to, and renders the first two as a small JSON-style object. It is Serializable, so instances can
 * go through Java serialization.
 */
package com.dorlebex.hitcommon.entity;

import java.io.Serializable;

public class ActEntity implements Serializable {

    private int actId;//活动ID
    private int actOfNum;//活动的次数
    private int pageId; //活动的页面



    public int getActId() {
        return actId;
    }

    public int getActOfNum() {
        return actOfNum;
    }


    public int getPageId() {
        return pageId;
    }




    public void setActId(int actId) {
        this.actId = actId;
    }


    public void setActOfNum(int actOfNum) {
        this.actOfNum = actOfNum;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public ActEntity(int actId, int actOfNum) {
        this.actId = actId;
        this.actOfNum = actOfNum;
    }
    public ActEntity(int pageId,int actId, int actOfNum) {
        this.pageId = pageId;
        this.actId = actId;
        this.actOfNum = actOfNum;
    }
    public ActEntity() {
    }


    @Override
    public String toString() {
        // Only actId and actOfNum are written and pageId does not appear; for example actId 3 and
        // actOfNum 7 give {"Act" :3, "Cnt" :7}.
        return "{"+
                "\"Act\" :"+ actId +
                ", \"Cnt\" :"+ actOfNum +
                "}";
    }
}
