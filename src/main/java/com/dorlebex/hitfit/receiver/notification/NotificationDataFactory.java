package com.dorlebex.hitfit.receiver.notification;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.mediatek.ctrl.notification.NotificationData;

/**
 * Turns a system notification into the NotificationData the watch shows: package, tag and id name
 * it, the text list holds the title (the app's label when the notification has none) and the text.
 */
public class NotificationDataFactory {
    private final Context context;

    public NotificationDataFactory(Context context) {
        this.context = context;
    }

    public NotificationData create(Notification notification, String packageName, String tag, int id) {
        NotificationData data = new NotificationData();
        data.setPackageName(packageName);
        data.setTag(tag);
        data.setMsgId(id);

        String title = null;
        CharSequence text = null;
        Bundle extras = notification.extras;
        if (extras != null) {
            CharSequence titleText = extras.getCharSequence(Notification.EXTRA_TITLE);
            title = titleText == null ? null : titleText.toString();
            text = extras.getCharSequence(Notification.EXTRA_TEXT);
            if (text == null) {
                text = extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT);
            }
        }
        if (text == null) {
            text = notification.tickerText;
        }
        if (title == null) {
            title = appLabel(packageName);
        }
        data.setTextList(new String[]{title, text == null ? "" : text.toString()});
        return data;
    }

    private String appLabel(String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (Exception e) {
            return packageName;
        }
    }
}
