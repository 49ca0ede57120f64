/*
 * The clause text and its arguments grow together: each and() appends one condition and, for a
 * non-null value, one argument. That keeps the "?" placeholders and getArgs in the same order. An
 * instance starts only through b, so it never holds an empty clause.
 */
package com.mu.lunch.util.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * A WHERE clause of conditions joined by AND; each value goes in as a parameter ("col" = ?).
 */
public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    private WhereBuilder() {
    }

    /**
     * @param op 运算符，如 "="、"!="、"<"、"LIKE"
     */
    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().and(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        sql.append('"').append(columnName).append('"');
        // A null value adds no argument. With op "=" it becomes IS NULL and with any other op IS
        // NOT NULL, so ("a", "=", null) gives "a" IS NULL.
        if (value == null) {
            sql.append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
        } else {
            sql.append(' ').append(op).append(" ?");
            // Booleans become "1" or "0". Any other value goes through String.valueOf, so 5
            // becomes "5".
            args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
        return this;
    }

    public String getSql() {
        return sql.toString();
    }

    public String[] getArgs() {
        // The array is new on each call, ordered like the placeholders.
        return args.toArray(new String[args.size()]);
    }
}
