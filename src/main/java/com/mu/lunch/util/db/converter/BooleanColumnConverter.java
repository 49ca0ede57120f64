/*
 * Maps Boolean fields to SQLite INTEGER columns as 1 or 0, and keeps null as null in both
 * directions.
 */
package com.mu.lunch.util.db.converter;

import android.database.Cursor;
import android.text.TextUtils;

import com.mu.lunch.util.db.sqlite.ColumnDbType;

public class BooleanColumnConverter implements ColumnConverter<Boolean> {
    @Override
    public Boolean getFieldValue(Cursor cursor, int index) {
        // Only 1 reads as true; any other stored number, such as 2, reads as false.
        return cursor.isNull(index) ? null : cursor.getInt(index) == 1;
    }

    @Override
    public Boolean getFieldValue(String fieldStringValue) {
        // A single character follows the column form, so "1" is true and "0" or "t" is false;
        // longer text goes through Boolean.valueOf, so "TRUE" is true and "yes" is false.
        return TextUtils.isEmpty(fieldStringValue) ? null :
                (fieldStringValue.length() == 1 ? "1".equals(fieldStringValue) : Boolean.valueOf(fieldStringValue));
    }

    @Override
    public Object fieldValue2ColumnValue(Boolean fieldValue) {
        return fieldValue == null ? null : (fieldValue ? 1 : 0);
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
