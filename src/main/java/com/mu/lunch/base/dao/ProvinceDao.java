/*
 * Stores Province rows in an SQLite table and reads them back either as a list of names or as the
 * id for a given name. City rows refer to these ids, so provinces need their ids kept as given.
 */
package com.mu.lunch.base.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mu.lunch.base.bean.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * Dao层省份类
 */
public class ProvinceDao {

    public static final String TABLE_NAME = "province_table";
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME = "name";

    private SQLiteDatabase db;

    public ProvinceDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * 插入省份数据
     */
    public void insertList(List<Province> provinceList) {
        for (Province province : provinceList) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_NAME, province.getName());
            // Unlike cities, the province id is written explicitly, so the stored ids match the
            // Province objects.
            values.put(COLUMN_NAME_ID, province.getId());
            db.insert(TABLE_NAME, null, values);
        }
    }

    /**
     * 获取省份id
     */
    public int getProvinceId(String province) {
        // Returns 0 when no row has that exact name. Only the first matching row is used if names
        // repeat.
        int id = 0;
        String sql = "select id from " + TABLE_NAME + " where name = ?";
        // String.valueOf turns a null name into the text "null", which is then matched literally.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(province)});
        if (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ID));
        }
        cursor.close();
        return id;
    }

    /**
     * 获取所有省份
     */
    public ArrayList<String> getAllProvince() {
        ArrayList<String> provinceList = new ArrayList<>();
        // No ORDER BY is given, so names come back in whatever order the query returns them.
        String sql = "select * from " + TABLE_NAME;
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
            // Names are cleaned the same way as city names: newlines are removed and the result is
            // trimmed.
            if (name.contains("\n")) {
                name = name.replace("\n", "");
            }
            provinceList.add(name.trim());
        }
        cursor.close();
        return provinceList;
    }

}
