/*
 * Holds a user id, a start time and a detail payload that can only be set, then read back through
 * toString.
 */
package com.dorlebex.hitcommon.entity;

public class DetailEntity {

    int uid;
    int startTime;
    String detail;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setStartTime(int lastBleTime) {
        this.startTime = lastBleTime;
    }



    @Override
    public String toString() {

        // detail goes in without quotes, so the result is JSON only when detail already holds JSON
        // text such as an object or a quoted string.
        return "{" +
                "\"Uid\":" + uid +
                ",\"Start_time\":" + startTime +
                ",\"Detail\":" +	 detail+
                "}";
    }
}
