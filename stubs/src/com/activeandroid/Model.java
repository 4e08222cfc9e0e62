/*
 * Stand-in for ActiveAndroid's Model: the declared instance fields of a model class are the
 * columns of its table, made when the class is first used.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {
    private Long mId;

    public final Long save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                values.put(field.getName(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (mId != null) {
            values.put("Id", mId);
        }
        mId = table(getClass()).insertWithOnConflict(getClass().getSimpleName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return mId;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // Every declared instance field becomes a column here, unlike ActiveAndroid, which takes
        // only fields marked @Column.
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** For the query classes: the model's table, made if missing. */
    public static SQLiteDatabase table(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + type.getSimpleName() + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(type)) {
            boolean number = field.getType() == int.class || field.getType() == long.class || field.getType() == boolean.class;
            sql.append(", ").append(field.getName()).append(number ? " INTEGER" : " TEXT");
        }
        ActiveAndroid.database.execSQL(sql.append(")").toString());
        return ActiveAndroid.database;
    }

    /** For the query classes: the rows of a cursor over the model's table. */
    public static <T extends Model> List<T> load(Class<T> type, Cursor cursor) {
        List<T> rows = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T row = type.newInstance();
                ((Model) row).mId = cursor.getLong(cursor.getColumnIndex("Id"));
                for (Field field : columns(type)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (cursor.isNull(index)) {
                        continue;
                    }
                    if (field.getType() == int.class) {
                        field.setInt(row, cursor.getInt(index));
                    } else if (field.getType() == long.class) {
                        field.setLong(row, cursor.getLong(index));
                    } else if (field.getType() == boolean.class) {
                        field.setBoolean(row, cursor.getInt(index) != 0);
                    } else {
                        field.set(row, cursor.getString(index));
                    }
                }
                rows.add(row);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }
}
