package com.mu.lunch.util.db.sqlite;

/**
 * SQLite type of a column.
 */
public enum ColumnDbType {
    INTEGER, REAL, TEXT
}
