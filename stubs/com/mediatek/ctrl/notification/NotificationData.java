package com.mediatek.ctrl.notification;

import java.util.Arrays;

/**
 * Stand-in for the vendor's watch SDK: one phone notification as the watch shows it. Package, tag
 * and id name the system notification; textList holds its lines (title, then text).
 */
public class NotificationData {
    private String packageName;
    private String tag;
    private int msgId;
    private String appID;
    private String[] textList = new String[0];

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String[] getTextList() {
        return textList;
    }

    public void setTextList(String[] textList) {
        this.textList = textList == null ? new String[0] : textList;
    }

    /**
     * Two entries are equal when they name the same system notification: package, tag and id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NotificationData)) {
            return false;
        }
        NotificationData other = (NotificationData) o;
        return msgId == other.msgId && same(packageName, other.packageName) && same(tag, other.tag);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{packageName, tag, msgId});
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public String toString() {
        return "NotificationData[" + packageName + " " + tag + " " + msgId + " app=" + appID
                + " " + Arrays.toString(textList) + "]";
    }
}
