// Stand-in for LitePal (not served by any registry): only the members this app calls.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;
import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Maps model classes onto SQLite tables. A table is named after the class and has an
 * autoincrement "id" column plus one column per stored field: every non-static, non-transient
 * field of the class and its superclasses (below LitePalSupport) whose type is a primitive, a
 * boxed primitive, String or Date, unless marked @Column(ignore = true). A model field named id
 * stands for the id column.
 */
public final class SQLiteMapper {

    private static final String DB_NAME = "litepal.db";
    private static final String ID = "id";

    private static Helper sHelper;
    private static final Map<Class<?>, List<Field>> sFields = new HashMap<>();
    private static final Set<Class<?>> sTables = new HashSet<>();

    private SQLiteMapper() {
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // The database name and schema version are fixed here, whereas LitePal takes them from
            // the dbname and version entries of litepal.xml.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            sHelper = new Helper(LitePalApplication.getContext());
        }
        return sHelper.getWritableDatabase();
    }

    // ---------------------------------------------------------------- schema

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    private static boolean isStoredType(Class<?> type) {
        return type.isPrimitive() || type == String.class || type == Integer.class || type == Long.class
                || type == Short.class || type == Byte.class || type == Float.class || type == Double.class
                || type == Boolean.class || type == Character.class || type == Date.class;
    }

    private static String sqlType(Class<?> type) {
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "real";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "text";
        }
        return "integer";
    }

    /**
     * Stored fields of modelClass, subclass fields first; the id field is not among them.
     */
    private static synchronized List<Field> fieldsOf(Class<?> modelClass) {
        List<Field> fields = sFields.get(modelClass);
        if (fields != null) {
            return fields;
        }
        fields = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                Column column = field.getAnnotation(Column.class);
                if (column != null && column.ignore()) {
                    continue;
                }
                if (!isStoredType(field.getType())) {
                    continue;
                }
                String key = field.getName().toLowerCase();
                if (names.contains(key)) {
                    continue;
                }
                names.add(key);
                field.setAccessible(true);
                fields.add(field);
            }
        }
        sFields.put(modelClass, fields);
        return fields;
    }

    private static Field idFieldOf(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> type = field.getType();
                if (!Modifier.isStatic(field.getModifiers()) && ID.equalsIgnoreCase(field.getName())
                        && (type == int.class || type == long.class || type == Integer.class || type == Long.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static List<Field> columnsOf(Class<?> modelClass) {
        List<Field> columns = new ArrayList<>();
        for (Field field : fieldsOf(modelClass)) {
            if (!ID.equalsIgnoreCase(field.getName())) {
                columns.add(field);
            }
        }
        return columns;
    }

    /**
     * Creates the table of modelClass, or adds the columns its fields gained since.
     */
    private static synchronized SQLiteDatabase tableFor(Class<?> modelClass) {
        SQLiteDatabase db = getDatabase();
        if (sTables.contains(modelClass)) {
            return db;
        }
        String table = tableName(modelClass);
        List<Field> columns = columnsOf(modelClass);
        // Tables are created lazily, on the first use of each class, and any column missing from
        // an existing table is added right away with no version check. LitePal instead creates the
        // tables of the classes listed in the mapping section of litepal.xml, and changes the
        // schema only when the configured version goes up.
        StringBuilder sql = new StringBuilder("create table if not exists \"").append(table)
                .append("\" (id integer primary key autoincrement");
        for (Field field : columns) {
            sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
        }
        sql.append(")");
        db.execSQL(sql.toString());
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("pragma table_info(\"" + table + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        for (Field field : columns) {
            if (!existing.contains(field.getName().toLowerCase())) {
                db.execSQL("alter table \"" + table + "\" add column \"" + field.getName() + "\" " + sqlType(field.getType()));
            }
        }
        sTables.add(modelClass);
        return db;
    }

    // ---------------------------------------------------------------- values

    private static boolean isDefault(Object value) {
        if (value == null) {
            return true;
        }
        // False is never treated as a default, so update and saveOrUpdate write false into the
        // row. LitePal counts false as a boolean field's default and leaves that column unchanged
        // unless setToDefault names it.
        if (value instanceof Boolean) {
            return false;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() == 0;
        }
        if (value instanceof Character) {
            return (Character) value == '\0';
        }
        return false;
    }

    /**
     * @param skipDefaults leave out fields whose value is their type's default: null for any
     *                     object, and 0 / false / '\0' for primitives
     */
    private static ContentValues valuesOf(Object model, boolean skipDefaults) {
        ContentValues values = new ContentValues();
        for (Field field : columnsOf(model.getClass())) {
            Object value;
            try {
                value = field.get(model);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (skipDefaults && (value == null || (field.getType().isPrimitive() && isDefault(value)))) {
                continue;
            }
            String name = field.getName();
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Date) {
                values.put(name, ((Date) value).getTime());
            } else if (value instanceof Character) {
                values.put(name, String.valueOf(value));
            } else if (value instanceof Integer) {
                values.put(name, (Integer) value);
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else if (value instanceof Short) {
                values.put(name, (Short) value);
            } else if (value instanceof Byte) {
                values.put(name, (Byte) value);
            } else if (value instanceof Float) {
                values.put(name, (Float) value);
            } else if (value instanceof Double) {
                values.put(name, (Double) value);
            } else {
                values.put(name, value.toString());
            }
        }
        return values;
    }

    private static void assignId(LitePalSupport model, long id) {
        model.baseObjId = id;
        Field idField = idFieldOf(model.getClass());
        if (idField == null) {
            return;
        }
        try {
            Class<?> type = idField.getType();
            if (type == int.class || type == Integer.class) {
                idField.set(model, (int) id);
            } else {
                idField.set(model, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object readColumn(Cursor cursor, int index, Class<?> type) {
        if (cursor.isNull(index)) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            return s == null || s.isEmpty() ? null : s.charAt(0);
        } else if (type == Date.class) {
            return new Date(cursor.getLong(index));
        }
        return cursor.getString(index);
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(modelClass.getName() + " needs a constructor without arguments", e);
        }
    }

    private static String whereOf(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] argsOf(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    // ---------------------------------------------------------------- operations

    static synchronized boolean save(LitePalSupport model) {
        SQLiteDatabase db = tableFor(model.getClass());
        String table = tableName(model.getClass());
        ContentValues values = valuesOf(model, false);
        if (model.baseObjId > 0) {
            int rows = db.update("\"" + table + "\"", values, "id = ?", new String[]{String.valueOf(model.baseObjId)});
            if (rows > 0) {
                assignId(model, model.baseObjId);
                return true;
            }
        }
        long id = db.insert("\"" + table + "\"", null, values);
        if (id == -1) {
            return false;
        }
        assignId(model, id);
        return true;
    }

    static synchronized int update(LitePalSupport model, String[] conditions) {
        SQLiteDatabase db = tableFor(model.getClass());
        ContentValues values = valuesOf(model, true);
        if (values.size() == 0) {
            return 0;
        }
        return db.update("\"" + tableName(model.getClass()) + "\"", values, whereOf(conditions), argsOf(conditions));
    }

    static synchronized boolean saveOrUpdate(LitePalSupport model, String[] conditions) {
        SQLiteDatabase db = tableFor(model.getClass());
        Cursor cursor = db.query("\"" + tableName(model.getClass()) + "\"", new String[]{ID},
                whereOf(conditions), argsOf(conditions), null, null, "id");
        long firstId = -1;
        try {
            if (cursor.moveToFirst()) {
                firstId = cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }
        if (firstId == -1) {
            model.baseObjId = 0;
            return save(model);
        }
        update(model, conditions);
        assignId(model, firstId);
        return true;
    }

    /**
     * @param limit 0 for every matching row
     */
    public static synchronized <T> List<T> query(Class<T> modelClass, String[] conditions, int limit) {
        SQLiteDatabase db = tableFor(modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query("\"" + tableName(modelClass) + "\"", null, whereOf(conditions), argsOf(conditions),
                null, null, null, limit > 0 ? String.valueOf(limit) : null);
        try {
            List<Field> fields = columnsOf(modelClass);
            int idIndex = cursor.getColumnIndex(ID);
            while (cursor.moveToNext()) {
                T model = newInstance(modelClass);
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0) {
                        continue;
                    }
                    Object value = readColumn(cursor, index, field.getType());
                    if (value == null && field.getType().isPrimitive()) {
                        continue;
                    }
                    try {
                        field.set(model, value);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
                if (model instanceof LitePalSupport) {
                    assignId((LitePalSupport) model, cursor.getLong(idIndex));
                }
                result.add(model);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public static synchronized int delete(Class<?> modelClass, String[] conditions) {
        SQLiteDatabase db = tableFor(modelClass);
        return db.delete("\"" + tableName(modelClass) + "\"", whereOf(conditions), argsOf(conditions));
    }
}
