// Replacement of the outside org.aiven.framework, written from how the app calls it.
package org.aiven.framework.controller.database.sqlite;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

/**
 * One row of a raw query, column name to text
 * value. Lookups try the exact name, then ignore case. SQL NULL or a missing column reads as ""
 * from getString, 0 from the number getters and null from get.
 */
public class DbModel {

    private final HashMap<String, String> dataMap = new HashMap<>();

    /** The cursor's current row, keyed by the cursor's column names. */
    public static DbModel fromCursor(Cursor cursor) {
        DbModel model = new DbModel();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            model.dataMap.put(cursor.getColumnName(i), cursor.isNull(i) ? null : cursor.getString(i));
        }
        return model;
    }

    public Object get(String column) {
        return lookup(column);
    }

    public String getString(String column) {
        String value = lookup(column);
        return value == null ? "" : value;
    }

    public int getInt(String column) {
        String value = lookup(column);
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return (int) toDouble(value);
        }
    }

    public long getLong(String column) {
        String value = lookup(column);
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return (long) toDouble(value);
        }
    }

    public float getFloat(String column) {
        String value = lookup(column);
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException | NullPointerException e) {
            return (float) toDouble(value);
        }
    }

    public double getDouble(String column) {
        return toDouble(lookup(column));
    }

    public HashMap<String, String> getDataMap() {
        return dataMap;
    }

    private String lookup(String column) {
        if (dataMap.containsKey(column)) {
            return dataMap.get(column);
        }
        for (Map.Entry<String, String> entry : dataMap.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(column)) {
                return entry.getValue();
            }
        }
        return null;
    }

    // SQLite writes infinities as "Inf"/"-Inf"; anything unparseable is 0.
    private static double toDouble(String value) {
        if (value == null) {
            return 0;
        }
        String text = value.trim();
        if (text.endsWith("Inf")) {
            text = text + "inity";
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
