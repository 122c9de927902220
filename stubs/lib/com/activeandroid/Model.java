/* Stand-in for ActiveAndroid's Model (not served by any registry here): a row of its @Table. */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

public abstract class Model {

    private Long mId;

    public final Long getId() {
        return mId;
    }

    /** Inserts the row, or updates it when it was loaded or saved before. */
    public final void save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : ActiveAndroid.columns(getClass())) {
                String name = field.getAnnotation(Column.class).name();
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Double) {
                    values.put(name, (Double) value);
                } else if (value instanceof Integer) {
                    values.put(name, (Integer) value);
                } else {
                    // Only Double and Integer are stored as numbers here; Long, Float, Boolean and
                    // any other type are saved as toString text, whereas ActiveAndroid stores such
                    // values as numbers.
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = ActiveAndroid.tableName(getClass());
        if (mId == null) {
            mId = ActiveAndroid.database(getClass()).insert(table, null, values);
        } else {
            ActiveAndroid.database(getClass()).update(table, values, "Id = ?", new String[]{mId.toString()});
        }
    }

    public static <T extends Model> T load(Class<T> type, Cursor cursor) {
        try {
            T model = type.getDeclaredConstructor().newInstance();
            ((Model) model).mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
            for (Field field : ActiveAndroid.columns(type)) {
                int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
                if (cursor.isNull(index)) {
                    continue;
                }
                Class<?> kind = field.getType();
                field.set(model, kind == Double.class ? (Object) cursor.getDouble(index)
                        : kind == Integer.class ? (Object) cursor.getInt(index) : cursor.getString(index));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
