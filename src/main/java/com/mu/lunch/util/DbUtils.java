/*
 * A small object store over SQLite: each entity class is a table (@Table's name, else the class
 * name with '.' as '_'), made on first use, and each stored field a column (see ColumnUtils;
 * @Transient and static fields are left out). The key is the field marked @Id, else the field
 * named "id"; an int or long key is numbered by SQLite unless it is @NoAutoIncrement. Values are
 * always handed to SQLite as parameters.
 */
package com.mu.lunch.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.mu.lunch.util.db.annotation.Id;
import com.mu.lunch.util.db.annotation.NoAutoIncrement;
import com.mu.lunch.util.db.annotation.Table;
import com.mu.lunch.util.db.annotation.Transient;
import com.mu.lunch.util.db.exception.DbException;
import com.mu.lunch.util.db.sqlite.ColumnDbType;
import com.mu.lunch.util.db.sqlite.Selector;
import com.mu.lunch.util.db.sqlite.WhereBuilder;
import com.mu.lunch.util.db.table.ColumnUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

    /**
     * One connection is shared by every method. This class neither opens nor closes it, so its
     * owner controls its lifetime.
     */
    private final SQLiteDatabase db;
    /**
     * Table metadata cached per entity class. An entry here also means CREATE TABLE has already
     * run for that class in this instance, so each class is reflected and created only once.
     */
    private final Map<Class<?>, TableInfo> tables = new HashMap<>();

    public DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * 有主键值则按主键替换，否则插入并回填主键
     */
    public void saveOrUpdate(Object entity) throws DbException {
        // An auto-numbered entity whose key is null or not above 0 counts as new, so it goes down
        // the insert path that fills in its key. Anything else is written with its key using
        // REPLACE, which deletes any row with the same key and inserts this one. Example: a Long
        // id of 0 inserts and gets the new row id, say 5; saving again with id 5 then replaces row
        // 5.
        TableInfo table = table(entity.getClass());
        if (table.autoIncrement && !table.hasId(entity)) {
            saveBindingId(entity);
        } else {
            try {
                // REPLACE writes every column, so fields left null on the entity become NULL in
                // the row instead of keeping the old values.
                db.insertWithOnConflict(table.name, null, table.values(entity, true), SQLiteDatabase.CONFLICT_REPLACE);
            } catch (SQLException | IllegalAccessException e) {
                throw new DbException(e);
            }
        }
    }

    /**
     * 插入，并把新行的主键写回实体
     */
    public boolean saveBindingId(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        try {
            // For auto-numbered tables the key column is left out so SQLite assigns it; for other
            // keys the entity's own value is sent.
            long rowId = db.insertOrThrow(table.name, null, table.values(entity, !table.autoIncrement));
            // Writing the new row id back means later saveOrUpdate or delete calls on the same
            // object target this row.
            if (table.autoIncrement) {
                table.setId(entity, rowId);
            }
            return rowId != -1;
        } catch (SQLException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /**
     * Reads every row of the entity's table, creating the table first if needed.
     */
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        return query(selector, null);
    }

    /**
     * @return 第一条，没有时为 null
     */
    public <T> T findFirst(Selector selector) throws DbException {
        // Asks SQLite for at most one row through LIMIT 1, rather than loading all rows and taking
        // the first.
        List<T> list = query(selector, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public void delete(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        try {
            // Matches on the key column only, so a row is removed when its key equals the
            // entity's, whatever its other fields hold.
            WhereBuilder where = WhereBuilder.b(table.idColumn, "=", table.id.get(entity));
            db.delete(table.name, where.getSql(), where.getArgs());
        } catch (SQLException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableInfo table = table(entityType);
        try {
            // A null WhereBuilder passes a null clause, which deletes every row of the table.
            db.delete(table.name, whereBuilder == null ? null : whereBuilder.getSql(),
                    whereBuilder == null ? null : whereBuilder.getArgs());
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Selector selector, String limit) throws DbException {
        // Fetches all columns of the matching rows, builds one entity per row, and copies each
        // mapped column into it through ColumnUtils. The cursor is closed in finally, even when a
        // step throws.
        TableInfo table = table(selector.getEntityType());
        WhereBuilder where = selector.getWhereBuilder();
        List<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query(table.name, null, where == null ? null : where.getSql(),
                    where == null ? null : where.getArgs(), null, null, null, limit);
            while (cursor.moveToNext()) {
                // Class.newInstance needs an accessible no-argument constructor; without one the
                // query ends in a DbException.
                Object entity = selector.getEntityType().newInstance();
                for (Map.Entry<String, Field> column : table.columns.entrySet()) {
                    ColumnUtils.setFieldValue(entity, column.getValue(), cursor, cursor.getColumnIndex(column.getKey()));
                }
                result.add((T) entity);
            }
        } catch (SQLException | InstantiationException | IllegalAccessException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Synchronized so that two threads asking for the same new class don't both reflect it and
     * race on the HashMap. The CREATE runs before the class is cached, so a failed CREATE caches
     * nothing and the next call tries again.
     */
    private synchronized TableInfo table(Class<?> entityType) throws DbException {
        TableInfo table = tables.get(entityType);
        if (table == null) {
            table = new TableInfo(entityType);
            try {
                // IF NOT EXISTS makes this harmless for a table made on an earlier run. An
                // existing table keeps its old columns, because nothing here alters it.
                db.execSQL(table.createSql());
            } catch (SQLException e) {
                throw new DbException(e);
            }
            tables.put(entityType, table);
        }
        return table;
    }

    /**
     * Reflected mapping of one entity class: table name, columns in the order found (subclass
     * fields before superclass ones), the key field, and whether that key is auto-numbered.
     */
    private static class TableInfo {
        final String name;
        final Map<String, Field> columns = new LinkedHashMap<>();
        Field id;
        String idColumn;
        boolean autoIncrement;

        TableInfo(Class<?> entityType) {
            Table t = entityType.getAnnotation(Table.class);
            name = t != null && t.name().length() > 0 ? t.name() : entityType.getName().replace('.', '_');
            // Walks up the superclass chain so inherited fields become columns too. A column name
            // seen again replaces the earlier field in the map but keeps its first position.
            for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Skips static fields, Java transient fields, @Transient fields, and any field
                    // whose type has no ColumnUtils column type.
                    if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())
                            || field.getAnnotation(Transient.class) != null
                            || ColumnUtils.getColumnDbType(field.getType()) == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    String column = ColumnUtils.getColumnNameByField(field);
                    columns.put(column, field);
                    // An @Id field always wins, even over an id field found before it; a field
                    // named id is taken only while no key has been chosen. Every entity class
                    // therefore needs one of the two, or building its TableInfo fails on the next
                    // statement.
                    if (field.getAnnotation(Id.class) != null || (id == null && "id".equals(field.getName()))) {
                        id = field;
                        idColumn = column;
                    }
                }
            }
            Class<?> type = id.getType();
            // Auto-numbering applies only to int, Integer, long or Long keys without
            // @NoAutoIncrement. A String key, for example, always has to be supplied by the
            // caller.
            autoIncrement = id.getAnnotation(NoAutoIncrement.class) == null
                    && (type == int.class || type == Integer.class || type == long.class || type == Long.class);
        }

        /**
         * Quotes the table name and each column name, followed by the ColumnDbType name. Only the
         * key column gets PRIMARY KEY, plus AUTOINCREMENT when auto-numbered: "id" <type> PRIMARY
         * KEY AUTOINCREMENT, "name" <type>.
         */
        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
            boolean first = true;
            for (Map.Entry<String, Field> column : columns.entrySet()) {
                if (!first) {
                    sql.append(", ");
                }
                first = false;
                ColumnDbType type = ColumnUtils.getColumnDbType(column.getValue().getType());
                sql.append('"').append(column.getKey()).append("\" ").append(type.name());
                if (column.getValue() == id) {
                    sql.append(autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            return sql.append(')').toString();
        }

        /**
         * Treats a null, 0 or negative key as no key. The cast to Number is reached only for
         * numeric keys, because saveOrUpdate calls this only when the table is auto-numbered.
         */
        boolean hasId(Object entity) {
            try {
                Object value = id.get(entity);
                return value != null && ((Number) value).longValue() > 0;
            } catch (IllegalAccessException e) {
                return false;
            }
        }

        void setId(Object entity, long rowId) throws IllegalAccessException {
            Class<?> type = id.getType();
            // Narrows the long row id to int for int or Integer keys so Field.set gets a matching
            // type; an Integer field would reject a Long. Example: row id 5 becomes Integer 5.
            id.set(entity, type == int.class || type == Integer.class ? (Object) (int) rowId : (Object) rowId);
        }

        /**
         * Integral numbers go in as long, and float or double as double. Every other non-null
         * value goes in as its toString() text, after whatever conversion
         * ColumnUtils.getColumnValue applies.
         */
        ContentValues values(Object entity, boolean withId) throws IllegalAccessException {
            ContentValues values = new ContentValues();
            for (Map.Entry<String, Field> column : columns.entrySet()) {
                // Leaving the key out is what lets SQLite number the row.
                if (column.getValue() == id && !withId) {
                    continue;
                }
                Object value = ColumnUtils.getColumnValue(entity, column.getValue());
                if (value == null) {
                    values.putNull(column.getKey());
                } else if (value instanceof Number && !(value instanceof Float || value instanceof Double)) {
                    values.put(column.getKey(), ((Number) value).longValue());
                } else if (value instanceof Number) {
                    values.put(column.getKey(), ((Number) value).doubleValue());
                } else {
                    values.put(column.getKey(), value.toString());
                }
            }
            return values;
        }
    }
}
