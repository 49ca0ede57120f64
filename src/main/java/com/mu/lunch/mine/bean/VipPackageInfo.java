/*
 * Read-only package entry: goods id, title, total price and per-day price. All four are strings,
 * so prices must be parsed before they can be compared or summed.
 */
package com.mu.lunch.mine.bean;

/**
 * 会员套餐；标题含“终身”的为终身会员。
 */
public class VipPackageInfo {
    private String goods_id;
    private String title;
    private String package_price;
    private String day_price;

    public String getGoods_id() {
        return goods_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPackage_price() {
        return package_price;
    }

    public String getDay_price() {
        return day_price;
    }
}
