package com.dorlebex.hitfit.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * Typed access to the app's preferences file "zeroner_info". Objects (maps, lists, entities) are
 * stored as Base64 text of their Java serialisation, so they must be Serializable.
 */
public class PreferenceUtils {
    private static final String PREF_NAME = "zeroner_info";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    // The getValue / putValue / save / saveBoolean forms are the typed calls above under the
    // names some screens use.
    public static String getValue(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static int getValue(Context context, String key, int defValue) {
        return getInt(context, key, defValue);
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        return getBoolean(context, key, defValue);
    }

    public static void putValue(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void putValue(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void save(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    /**
     * Stores a Serializable object under key; null removes the key. A value that cannot be
     * serialised is not stored.
     */
    public static void putObject(Context context, String key, Object value) {
        if (value == null) {
            prefs(context).edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            putString(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The object stored under key by putObject, or null when none is stored or it cannot be read.
     */
    public static Object getObject(Context context, String key) {
        String text;
        try {
            text = prefs(context).getString(key, null);
        } catch (ClassCastException e) {
            return null;
        }
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            Object value = in.readObject();
            in.close();
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // The object store under the other names the screens use.
    public static void saveObject(Context context, String key, Object value) {
        putObject(context, key, value);
    }

    public static void saveList(Context context, String key, List<?> list) {
        putObject(context, key, list);
    }

    public static void put(Context context, String key, Object value) {
        putObject(context, key, value);
    }

    public static void putPreference(Context context, String key, Object value) {
        putObject(context, key, value);
    }

    public static Object readObject(Context context, String key) {
        return getObject(context, key);
    }

    public static Object get(Context context, String key) {
        return getObject(context, key);
    }

    public static Object getPreference(Context context, String key) {
        return getObject(context, key);
    }
}
