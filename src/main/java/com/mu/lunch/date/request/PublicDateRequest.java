/*
 * Mutable parameter holder for starting a date, made of eleven String fields. Each field has a
 * plain getter and setter that store and return the value as given, with no validation or
 * defaults, so any unset field stays null. Field names are snake_case and the accessor names
 * mirror them (getTo_uid, setMerchant_id), so renaming a field means renaming its two accessors
 * too.
 */
package com.mu.lunch.date.request;

import com.mu.lunch.base.request.BaseRequest;

/***
 * 发起约会，参数
 */
public class PublicDateRequest extends BaseRequest {

    //约会说明
    private String desc;
    //邀请人
    private String to_uid;
    //商家id
    private String merchant_id;

    //约会发起人id
    private String users_id;

    //套餐id
    private String package_id;

    //自定义商家name
    private String defined_merchant_name;

    //自定义商家address
    private String defined_merchant_address;

    //套餐名称
    private String package_name;
    //套餐图片
    private String package_first_image;

    //就餐时间
    private String lunch_time;

    //年龄范围
    private String age_range;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getUsers_id() {
        return users_id;
    }

    public void setUsers_id(String users_id) {
        this.users_id = users_id;
    }

    /**
     * Pairs with merchant_id; nothing here checks that the package actually belongs to that
     * merchant.
     */
    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getDefined_merchant_name() {
        return defined_merchant_name;
    }

    public void setDefined_merchant_name(String defined_merchant_name) {
        this.defined_merchant_name = defined_merchant_name;
    }

    public String getDefined_merchant_address() {
        return defined_merchant_address;
    }

    public void setDefined_merchant_address(String defined_merchant_address) {
        this.defined_merchant_address = defined_merchant_address;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPackage_first_image() {
        return package_first_image;
    }

    public void setPackage_first_image(String package_first_image) {
        this.package_first_image = package_first_image;
    }

    /**
     * Kept as free text, so any time format is up to the caller and the receiver.
     */
    public String getLunch_time() {
        return lunch_time;
    }

    public void setLunch_time(String lunch_time) {
        this.lunch_time = lunch_time;
    }

    /**
     * Also a plain string; any range syntax is not parsed or checked here.
     */
    public String getAge_range() {
        return age_range;
    }

    public void setAge_range(String age_range) {
        this.age_range = age_range;
    }
}
