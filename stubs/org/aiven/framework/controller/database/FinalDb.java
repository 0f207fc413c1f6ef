// Replacement of the outside org.aiven.framework, written from how the app calls it.
package org.aiven.framework.controller.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.aiven.framework.controller.database.sqlite.DbModel;
import org.aiven.framework.controller.database.sqlite.Id;
import org.aiven.framework.controller.database.sqlite.Table;
import org.aiven.framework.controller.util.imp.log.Logs;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A small ORM on Android's SQLite. A model class
 * maps to the table named by @Table, its @Id field (an int) to the primary key that SQLite
 * numbers, and every other non-static field of type int, long, float, double, boolean or String
 * to a column of the field's name. Tables are created on
 * first use by the entity methods; raw SQL is passed through as given. SQL and reflection errors
 * are logged and give an empty result.
 */
public class FinalDb {

    private static final Map<String, FinalDb> INSTANCES = new HashMap<>();
    private static final Map<Class<?>, TableInfo> TABLES = new ConcurrentHashMap<>();

    private final SQLiteDatabase db;
    // The application whose databases folder holds the file.
    private final Context owner;
    // Tables known to exist; cleared by dropDb.
    private final Set<String> checkedTables = Collections.synchronizedSet(new HashSet<String>());

    private FinalDb(SQLiteDatabase db, Context owner) {
        this.db = db;
        this.owner = owner;
    }

    /** The database file dbName in the app's databases folder, one instance per name and application. */
    public static synchronized FinalDb create(Context context, String dbName) {
        FinalDb finalDb = INSTANCES.get(dbName);
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (finalDb == null || !finalDb.db.isOpen() || finalDb.owner != app) {
            finalDb = new FinalDb(app.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null), app);
            INSTANCES.put(dbName, finalDb);
        }
        return finalDb;
    }

    /** Inserts the entity as a new row, numbered by SQLite; the entity's id field is left as it is. */
    public void save(Object entity) {
        try {
            TableInfo table = tableOf(entity.getClass());
            db.insert(table.name, null, table.values(entity));
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    /** Writes every non-id column to the row with the entity's id. */
    public void update(Object entity) {
        try {
            TableInfo table = tableOf(entity.getClass());
            db.update(table.name, table.values(entity), table.idColumn + "=?",
                    new String[]{String.valueOf(table.idField.get(entity))});
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    /** Writes every non-id column to the rows matching where. */
    public void update(Object entity, String where) {
        try {
            TableInfo table = tableOf(entity.getClass());
            db.update(table.name, table.values(entity), where, null);
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    /** Deletes the row with the entity's id. */
    public void delete(Object entity) {
        try {
            TableInfo table = tableOf(entity.getClass());
            db.delete(table.name, table.idColumn + "=?", new String[]{String.valueOf(table.idField.get(entity))});
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    /** Deletes every row of the class's table. */
    public void delete(Class<?> clazz) {
        deleteByWhere(clazz, null);
    }

    public void deleteByWhere(Class<?> clazz, String where) {
        try {
            db.delete(tableOf(clazz).name, isEmpty(where) ? null : where, null);
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return findAllByWhere(clazz, null);
    }

    /** Rows matching where (all rows when empty) as new instances; never null. */
    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        List<T> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            TableInfo table = tableOf(clazz);
            cursor = db.rawQuery("SELECT * FROM " + table.name + (isEmpty(where) ? "" : " WHERE " + where), null);
            while (cursor.moveToNext()) {
                list.add(clazz.cast(table.read(cursor)));
            }
        } catch (Exception e) {
            Logs.logE(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /** The first row of the query, or null when there is none. */
    public DbModel findDbModelBySQL(String sql) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            return cursor.moveToFirst() ? DbModel.fromCursor(cursor) : null;
        } catch (Exception e) {
            Logs.logE(e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Every row of the query in a mutable list; empty when there is none. */
    public List<DbModel> findDbModelListBySQL(String sql) {
        List<DbModel> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                list.add(DbModel.fromCursor(cursor));
            }
        } catch (Exception e) {
            Logs.logE(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public void execSQL(String sql) {
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    /** Creates the class's table if it does not exist yet. */
    public void checkTableExist(Class<?> clazz) {
        try {
            tableOf(clazz);
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    /** Whether the class's table has the column. */
    public boolean isFieldExist(Class<?> clazz, String columnName) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + tableOf(clazz).name + ")", null);
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                if (cursor.getString(nameIndex).equalsIgnoreCase(columnName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logs.logE(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /** Adds a column of the given SQL type to the class's table. */
    public void addField(Class<?> clazz, String columnName, String sqlType) {
        try {
            db.execSQL("ALTER TABLE " + tableOf(clazz).name + " ADD COLUMN " + columnName + " " + sqlType);
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    /** Drops every table of the app and forgets which tables exist. */
    public void dropDb() {
        List<String> names = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'"
                    + " AND name NOT LIKE 'sqlite\\_%' ESCAPE '\\' AND name<>'android_metadata'", null);
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
            for (String name : names) {
                db.execSQL("DROP TABLE IF EXISTS " + name);
            }
        } catch (Exception e) {
            Logs.logE(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            checkedTables.clear();
        }
    }

    /** The class's mapping, with its table created if this instance has not seen it yet. */
    private TableInfo tableOf(Class<?> clazz) {
        TableInfo table = TABLES.get(clazz);
        if (table == null) {
            table = new TableInfo(clazz);
            TABLES.put(clazz, table);
        }
        if (!checkedTables.contains(table.name)) {
            db.execSQL(table.createSql());
            checkedTables.add(table.name);
        }
        return table;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    // Floats go in through their decimal text, so 1.2f is stored as 1.2.
    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Float) {
            values.put(column, Double.parseDouble(value.toString()));
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else {
            values.put(column, value.toString());
        }
    }

    /** SQL type of a mappable field type, or null when the type is not a column. */
    private static String sqlType(Class<?> type) {
        if (type == int.class || type == long.class || type == boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == double.class) {
            return "REAL";
        }
        if (type == String.class) {
            return "TEXT";
        }
        return null;
    }

    /** How one model class maps to its table. */
    private static final class TableInfo {
        final Class<?> clazz;
        final String name;
        final Field idField;
        final String idColumn;
        final List<Field> columns = new ArrayList<>();

        TableInfo(Class<?> clazz) {
            this.clazz = clazz;
            name = clazz.getAnnotation(Table.class).name();
            Field id = null;
            String idName = null;
            for (Field field : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                Id idAnnotation = field.getAnnotation(Id.class);
                if (idAnnotation != null) {
                    id = field;
                    idName = idAnnotation.column();
                } else {
                    columns.add(field);
                }
            }
            idField = id;
            idColumn = idName;
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (")
                    .append(idColumn).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns) {
                sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
            }
            return sql.append(')').toString();
        }

        /** The entity's non-id columns. */
        ContentValues values(Object entity) throws IllegalAccessException {
            ContentValues values = new ContentValues();
            for (Field field : columns) {
                putValue(values, field.getName(), field.get(entity));
            }
            return values;
        }

        /** A new instance filled from the cursor's row; columns without a field are ignored. */
        Object read(Cursor cursor) throws ReflectiveOperationException {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object entity = constructor.newInstance();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                Field field = fieldFor(cursor.getColumnName(i));
                if (field != null && !cursor.isNull(i)) {
                    field.set(entity, readValue(cursor, i, field.getType()));
                }
            }
            return entity;
        }

        private Field fieldFor(String column) {
            if (column.equalsIgnoreCase(idColumn)) {
                return idField;
            }
            for (Field field : columns) {
                if (field.getName().equalsIgnoreCase(column)) {
                    return field;
                }
            }
            return null;
        }

        private static Object readValue(Cursor cursor, int i, Class<?> type) {
            if (type == int.class) {
                return cursor.getInt(i);
            } else if (type == long.class) {
                return cursor.getLong(i);
            } else if (type == boolean.class) {
                String text = cursor.getString(i);
                return "true".equalsIgnoreCase(text) || cursor.getLong(i) != 0;
            } else if (type == float.class) {
                return cursor.getFloat(i);
            } else if (type == double.class) {
                return cursor.getDouble(i);
            }
            return cursor.getString(i);
        }
    }
}
