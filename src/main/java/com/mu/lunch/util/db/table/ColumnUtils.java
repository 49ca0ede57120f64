/*
 * ColumnUtils moves values between entity fields and rows by reflection. getColumnDbType decides
 * whether a field is a column at all, since it returns null for types it does not store.
 * getColumnValue reads a field for writing, and setFieldValue fills a field from a Cursor column.
 * Booleans and chars pass through their converters both ways, while numbers and strings pass
 * through as they are.
 */
package com.mu.lunch.util.db.table;

import android.database.Cursor;

import com.mu.lunch.util.db.annotation.Column;
import com.mu.lunch.util.db.annotation.Id;
import com.mu.lunch.util.db.converter.BooleanColumnConverter;
import com.mu.lunch.util.db.converter.CharColumnConverter;
import com.mu.lunch.util.db.sqlite.ColumnDbType;

import java.lang.reflect.Field;

/**
 * Maps an entity field to its column: the name (@Column or @Id's column, else the field's name),
 * the SQLite type, and the value each way. Fields of other types than numbers, booleans, chars
 * and strings are no columns.
 */
public class ColumnUtils {

    /**
     * Both converters are single shared instances, used by the type mapping and by the value
     * conversion each way.
     */
    private static final BooleanColumnConverter BOOLEAN_CONVERTER = new BooleanColumnConverter();
    private static final CharColumnConverter CHAR_CONVERTER = new CharColumnConverter();

    public static String getColumnNameByField(Field field) {
        Column column = field.getAnnotation(Column.class);
        // An empty name in the annotation falls through to the next rule, so @Column("") acts as
        // if unnamed.
        if (column != null && column.column().length() > 0) {
            return column.column();
        }
        Id id = field.getAnnotation(Id.class);
        if (id != null && id.column().length() > 0) {
            return id.column();
        }
        return field.getName();
    }

    /**
     * @return null when the field's type is not stored
     */
    public static ColumnDbType getColumnDbType(Class<?> type) {
        if (type == boolean.class || type == Boolean.class) {
            return BOOLEAN_CONVERTER.getColumnDbType();
        } else if (type == char.class || type == Character.class) {
            return CHAR_CONVERTER.getColumnDbType();
        } else if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class) {
            return ColumnDbType.INTEGER;
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return ColumnDbType.REAL;
        } else if (type == String.class) {
            return ColumnDbType.TEXT;
        }
        // A Date or a byte[] field, for example, gets null here.
        return null;
    }

    public static Object getColumnValue(Object entity, Field field) throws IllegalAccessException {
        // The field must already be accessible: this method does not call setAccessible, and get
        // on a private field throws IllegalAccessException.
        Object value = field.get(entity);
        // A null field value matches neither instanceof, so it is returned as null.
        if (value instanceof Boolean) {
            return BOOLEAN_CONVERTER.fieldValue2ColumnValue((Boolean) value);
        } else if (value instanceof Character) {
            return CHAR_CONVERTER.fieldValue2ColumnValue((Character) value);
        }
        return value;
    }

    public static void setFieldValue(Object entity, Field field, Cursor cursor, int index) throws IllegalAccessException {
        Class<?> type = field.getType();
        Object value;
        if (cursor.isNull(index)) {
            // A NULL column cannot be put into a primitive field, so that field keeps its current
            // value, while a wrapper field gets null.
            if (type.isPrimitive()) {
                return;
            }
            value = null;
        } else if (type == boolean.class || type == Boolean.class) {
            value = BOOLEAN_CONVERTER.getFieldValue(cursor, index);
        } else if (type == char.class || type == Character.class) {
            value = CHAR_CONVERTER.getFieldValue(cursor, index);
        } else if (type == int.class || type == Integer.class) {
            value = cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            value = cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            value = cursor.getShort(index);
        } else if (type == float.class || type == Float.class) {
            value = cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            value = cursor.getDouble(index);
        } else {
            // Any other type is read as a String, so set succeeds here only for String fields.
            value = cursor.getString(index);
        }
        field.set(entity, value);
    }
}
