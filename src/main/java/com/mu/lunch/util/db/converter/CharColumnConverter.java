/*
 * Stores Character fields in INTEGER columns as their numeric code, for example 'A' as 65, and
 * casts the code back when reading.
 */
package com.mu.lunch.util.db.converter;

import android.database.Cursor;
import android.text.TextUtils;

import com.mu.lunch.util.db.sqlite.ColumnDbType;

public class CharColumnConverter implements ColumnConverter<Character> {
    @Override
    public Character getFieldValue(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : (char) cursor.getInt(index);
    }

    @Override
    public Character getFieldValue(String fieldStringValue) {
        // Only the first character of the string is kept, so "abc" gives 'a'; empty or null input
        // gives null.
        return TextUtils.isEmpty(fieldStringValue) ? null : fieldStringValue.charAt(0);
    }

    @Override
    public Object fieldValue2ColumnValue(Character fieldValue) {
        return fieldValue == null ? null : (int) fieldValue;
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
