/*
 * Describes one purchasable package: its goods id, a title, and three prices kept as strings. The
 * prices are the struck-through market price, the price the user pays, and the price paid in the
 * bean currency, plus a type string that says which currency applies. Values are stored exactly as
 * given; nothing here parses or compares them.
 */
package com.mu.lunch.mine.bean;

public class CostInfo {

    private String goods_id;

    /**
     *  description
     */
    private String package_title;

    /**
     *  原价（市场价格，展示需要划去）
     */
    private String package_marketprice;

    /**
     *  用户支付价格
     */
    private String package_apple_price;

    /**
     *  用户支付的魔豆价格
     */
    private String package_price;

    /**
     *  价格类型，1表示魔豆，2表示人民币
     */
    private String package_type;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getPackage_title() {
        return package_title;
    }

    public void setPackage_title(String package_title) {
        this.package_title = package_title;
    }

    public String getPackage_marketprice() {
        return package_marketprice;
    }

    public void setPackage_marketprice(String package_marketprice) {
        this.package_marketprice = package_marketprice;
    }

    public String getPackage_apple_price() {
        return package_apple_price;
    }

    public void setPackage_apple_price(String package_apple_price) {
        this.package_apple_price = package_apple_price;
    }

    public String getPackage_price() {
        return package_price;
    }

    public void setPackage_price(String package_price) {
        this.package_price = package_price;
    }

    /**
     * The type is a String, so a check for the bean currency must compare with "1", not the int 1.
     * A value other than "1" or "2" names neither currency.
     */
    public String getPackage_type() {
        return package_type;
    }

    public void setPackage_type(String package_type) {
        this.package_type = package_type;
    }
}
