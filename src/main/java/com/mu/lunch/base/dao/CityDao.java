/*
 * Writes City rows into an SQLite table and reads back the city names that belong to one province
 * id. The database handle is supplied by the caller and shared by both methods.
 */
package com.mu.lunch.base.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mu.lunch.base.bean.City;

import java.util.ArrayList;
import java.util.List;

/**
 * Dao层城市类
 */
public class CityDao {

    public static final String TABLE_NAME = "city_table";
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_NAME_PROVINCE_ID = "province_id";

    private SQLiteDatabase db;

    public CityDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * 插入城市数据
     */
    public void insertList(List<City> cityList) {
        // Each city becomes its own insert. The id column is not supplied, so the table decides
        // it, while the province link comes from city.getProvince(), which must be non-null.
        for (City city : cityList) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_NAME, city.getName());
            values.put(COLUMN_NAME_PROVINCE_ID, city.getProvince().getId());
            db.insert(TABLE_NAME, null, values);
        }

    }

    /**
     * 获取省份下的所有城市
     */
    public ArrayList<String>  getCitysByProvince(int provinceId){
        // Returns an empty list when no row matches.
        ArrayList<String> cityList = new ArrayList<>();
        // The int province id is concatenated directly into the SQL text, so no selection
        // arguments are passed.
        String sql = "select * from "+TABLE_NAME+" where "+COLUMN_NAME_PROVINCE_ID+" = "+provinceId;
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()){
            String name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
            // Embedded newlines are removed and surrounding whitespace trimmed, so a stored
            // "Suzhou\n " comes back as "Suzhou".
            if (name.contains("\n")){
                name = name.replace("\n", "");
            }
            cityList.add(name.trim());
        }
        cursor.close();
        return cityList;
    }
}
