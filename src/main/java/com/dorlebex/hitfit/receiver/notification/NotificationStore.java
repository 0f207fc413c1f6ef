package com.dorlebex.hitfit.receiver.notification;

import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The other apps whose notifications go to the watch, kept in the preferences as index -> package
 * name. The index is fixed while the app stays selected; the watch gets it as app id 10009 + index.
 */
public class NotificationStore {
    private static final String KEY = "NOTIFY_APP_MAP";
    private static NotificationStore instance;
    private final HashMap<Object, Object> map = new HashMap<>();

    public static synchronized NotificationStore getInstance() {
        if (instance == null) {
            instance = new NotificationStore();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    private NotificationStore() {
        Object stored = PreferenceUtils.getObject(HitFitApplication.getInstance(), KEY);
        if (stored instanceof Map) {
            map.putAll((Map<Object, Object>) stored);
        }
    }

    public synchronized Map<Object, Object> getMap() {
        return map;
    }

    /**
     * Selects an app; it takes the lowest free index.
     */
    public synchronized void addApp(String packageName) {
        if (map.containsValue(packageName)) {
            return;
        }
        int index = 0;
        while (map.containsKey(index)) {
            index++;
        }
        map.put(index, packageName);
        save();
    }

    public synchronized void removeApp(String packageName) {
        Object key = null;
        for (Map.Entry<Object, Object> entry : map.entrySet()) {
            if (packageName.equals(entry.getValue())) {
                key = entry.getKey();
                break;
            }
        }
        if (key != null) {
            map.remove(key);
            save();
        }
    }

    private void save() {
        PreferenceUtils.putObject(HitFitApplication.getInstance(), KEY, new HashMap<>(map));
    }
}
