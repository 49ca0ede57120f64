/*
 * Stores, deletes and looks up MuMessage rows in the local database obtained from MYDBUtils,
 * through one lazily created instance. Each query method finds the column name from a MuMessage
 * field by reflection, builds an equality WHERE clause and passes it to DbUtils. Errors are
 * printed and swallowed: deletes simply do nothing, the position lookup returns -1 and the list
 * lookup returns null.
 */
package com.mu.lunch.message.hx.dao;

import com.mu.lunch.message.hx.bean.MuMessage;
import com.mu.lunch.util.DbUtils;
import com.mu.lunch.util.MYDBUtils;
import com.mu.lunch.util.db.exception.DbException;
import com.mu.lunch.util.db.sqlite.Selector;
import com.mu.lunch.util.db.sqlite.WhereBuilder;
import com.mu.lunch.util.db.table.ColumnUtils;

import java.lang.reflect.Field;
import java.util.List;

public class ImageMessageDao {
    private ImageMessageDao() {
    }

    /**
     * The JVM initialises this holder class, and so builds the instance, only when getInstance
     * first reads it.
     */
    private static class LazyHolder {
        private static ImageMessageDao instance = new ImageMessageDao();
    }

    public static ImageMessageDao getInstance() {
        return LazyHolder.instance;
    }


    /**
     * A DbException from saveBindingId is only printed, so the caller gets no sign that the save
     * failed.
     */
    public void save(MuMessage mm) {
        DbUtils db = MYDBUtils.getDbUtils();
        try {
            db.saveBindingId(mm);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteByMsgFrom(String msgFrom) {
        DbUtils db = MYDBUtils.getDbUtils();
        try {
            Class<MuMessage> c = MuMessage.class;
            // The field is looked up by name, so renaming msgFrom in MuMessage raises
            // NoSuchFieldException, which is caught below, and nothing is deleted.
            Field msgFromField = MuMessage.class.getDeclaredField("msgFrom");
            WhereBuilder b = WhereBuilder.b(ColumnUtils.getColumnNameByField(msgFromField), "=", msgFrom);
            db.delete(c, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteByMsgId(String msgId) {
        DbUtils db = MYDBUtils.getDbUtils();
        try {
            Class<MuMessage> c = MuMessage.class;
            Field msgIdField = MuMessage.class.getDeclaredField("msgId");
            WhereBuilder b = WhereBuilder.b(ColumnUtils.getColumnNameByField(msgIdField), "=", msgId);
            db.delete(c, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the id of the first row whose message-id column equals msgId, or -1 if any step
     * throws.
     */
    public int getMuMessagePosition(String msgId) {
        int id = -1;
        DbUtils db = MYDBUtils.getDbUtils();
        try {
            Field msgIdField = MuMessage.class.getDeclaredField("msgId");
            WhereBuilder b = WhereBuilder.b(ColumnUtils.getColumnNameByField(msgIdField), "=", msgId);
            Selector selector = Selector.from(MuMessage.class);
            selector.where(b);
            MuMessage mn = db.findFirst(selector);
            return mn.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public List<MuMessage> getMessagesByMsgFrom(String fromId) {
        DbUtils db = MYDBUtils.getDbUtils();
        try {
            Selector selector = Selector.from(MuMessage.class);
            Field msgFromField = MuMessage.class.getDeclaredField("msgFrom");
            WhereBuilder b = WhereBuilder.b(ColumnUtils.getColumnNameByField(msgFromField), "=", fromId);
            selector.where(b);
            List<MuMessage> list = db.findAll(selector);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so callers must handle null, not an empty list.
        return null;
    }

}
