package com.dorlebex.hitfit.receiver.notification;

import android.util.Log;

import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.mediatek.ctrl.notification.NotificationData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The notifications shown on the watch that the phone has not removed yet. When the phone removes
 * one, the watch is told to delete it; when the watch dismisses one, the phone cancels it. The list
 * is kept in the preferences (as JSON) so it survives a restart of the service.
 */
public class PendingNotifications {
    private static final String TAG = "PendingNotifications";
    private static final String KEY = "PENDING_NOTIFICATIONS";
    private static PendingNotifications instance;
    private final ArrayList<NotificationData> notifications = new ArrayList<>();

    public static synchronized PendingNotifications getInstance() {
        if (instance == null) {
            instance = new PendingNotifications();
        }
        return instance;
    }

    private PendingNotifications() {
        load();
    }

    /**
     * The live list; callers that change it call persist afterwards.
     */
    public ArrayList<NotificationData> getNotifications() {
        return notifications;
    }

    /**
     * Adds a notification sent to the watch; an entry for the same system notification is
     * replaced.
     */
    public synchronized void add(NotificationData data) {
        notifications.remove(data);
        notifications.add(data);
        persist();
    }

    public synchronized void removeById(String msgId) {
        for (int i = notifications.size() - 1; i >= 0; i--) {
            if (String.valueOf(notifications.get(i).getMsgId()).equals(msgId)) {
                notifications.remove(i);
            }
        }
    }

    public synchronized void persist() {
        JSONArray array = new JSONArray();
        try {
            for (NotificationData data : notifications) {
                JSONObject item = new JSONObject();
                item.put("package", data.getPackageName());
                item.put("tag", data.getTag());
                item.put("id", data.getMsgId());
                item.put("app", data.getAppID());
                JSONArray lines = new JSONArray();
                for (String line : data.getTextList()) {
                    lines.put(line);
                }
                item.put("text", lines);
                array.put(item);
            }
        } catch (JSONException e) {
            Log.e(TAG, "persist", e);
            return;
        }
        PreferenceUtils.putString(HitFitApplication.getInstance(), KEY, array.toString());
    }

    private void load() {
        String stored = PreferenceUtils.getString(HitFitApplication.getInstance(), KEY, "");
        if (stored.isEmpty()) {
            return;
        }
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                NotificationData data = new NotificationData();
                data.setPackageName(item.optString("package", null));
                data.setTag(item.isNull("tag") ? null : item.optString("tag"));
                data.setMsgId(item.optInt("id"));
                data.setAppID(item.optString("app", null));
                JSONArray lines = item.optJSONArray("text");
                String[] text = new String[lines == null ? 0 : lines.length()];
                for (int j = 0; j < text.length; j++) {
                    text[j] = lines.optString(j);
                }
                data.setTextList(text);
                notifications.add(data);
            }
        } catch (JSONException e) {
            Log.e(TAG, "stored list unreadable, starting empty", e);
        }
    }
}
