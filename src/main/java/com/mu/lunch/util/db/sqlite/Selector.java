/*
 * A Selector holds an entity class and at most one WhereBuilder, which the query code reads back
 * through the getters. Calling where a second time replaces the earlier clause instead of joining
 * them.
 */
package com.mu.lunch.util.db.sqlite;

/**
 * A query for rows of one entity type, with an optional WHERE clause.
 */
public class Selector {
    private final Class<?> entityType;
    /**
     * This stays null until where is called, and null means no WHERE clause.
     */
    private WhereBuilder whereBuilder;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(WhereBuilder whereBuilder) {
        this.whereBuilder = whereBuilder;
        return this;
    }

    public Selector where(String columnName, String op, Object value) {
        // This is shorthand for a clause of a single condition, built by WhereBuilder.b.
        return where(WhereBuilder.b(columnName, op, value));
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }
}
