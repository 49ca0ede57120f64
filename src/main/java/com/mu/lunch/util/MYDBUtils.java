/*
 * The app's one DbUtils, over the database file "lunch.db" (contacts of the chats, image
 * messages); opened again if it was closed.
 */
package com.mu.lunch.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mu.lunch.App;

public class MYDBUtils {

    private static SQLiteDatabase sDb;
    private static DbUtils sDbUtils;

    public static synchronized DbUtils getDbUtils() {
        if (sDb == null || !sDb.isOpen()) {
            sDb = App.get().openOrCreateDatabase("lunch.db", Context.MODE_PRIVATE, null);
            sDbUtils = new DbUtils(sDb);
        }
        return sDbUtils;
    }
}
