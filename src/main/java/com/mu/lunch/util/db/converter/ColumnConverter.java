/*
 * Contract for turning a field type into a column value with an SQL type, and for reading it back
 * from a cursor column or a string.
 */
package com.mu.lunch.util.db.converter;

import android.database.Cursor;

import com.mu.lunch.util.db.sqlite.ColumnDbType;

public interface ColumnConverter<T> {
    T getFieldValue(Cursor cursor, int index);

    T getFieldValue(String fieldStringValue);

    Object fieldValue2ColumnValue(T fieldValue);

    ColumnDbType getColumnDbType();
}
