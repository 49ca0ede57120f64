/*
 * The invitation messages received in chats, kept in the app database (table new_friends_msgs,
 * by sender user name); deleting a conversation deletes its sender's rows.
 */
package com.mu.lunch.message.hx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class InviteMessgeDao {
    static final String TABLE_NAME = "new_friends_msgs";
    static final String COLUMN_NAME_FROM = "username";

    private final SQLiteDatabase db;

    public InviteMessgeDao(Context context) {
        db = context.openOrCreateDatabase("lunch.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_NAME_FROM + " TEXT)");
    }

    public void deleteMessage(String from) {
        db.delete(TABLE_NAME, COLUMN_NAME_FROM + " = ?", new String[]{from});
    }
}
