package com.mu.lunch.util.db.exception;

/**
 * A failed database operation of DbUtils.
 */
public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
