/*
 * Holds one lunch entry as Strings plus an int, mapped to JSON by Jackson. Most fields carry
 * @JsonProperty because their Java names differ from the JSON keys; for example, pkgId is read and
 * written as package_id, and customMerchantName as defined_merchant_name. Unannotated fields
 * (address, text, id, is_cooperation, users_id) use keys derived from their getters, which match
 * the field names. Accessors only read and assign.
 */
package com.mu.lunch.main.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TaLunch {
    @JsonProperty("package_id")
    private String pkgId;
    @JsonProperty("package_name")
    private String pkgName;
    private String address;
    @JsonProperty("defined_merchant_name")
    private String customMerchantName;
    @JsonProperty("defined_merchant_address")
    private String customMerchantAddr;
    @JsonProperty("merchant_name")
    private String merchantName;
    private String text;
    @JsonProperty("merchant_id")
    private String merchantId;
    /**
     * Two time values are kept apart: lunchTime maps to lunch_time and publishTime to the bare key
     * time, so changing either annotation moves which JSON value lands in which field.
     */
    @JsonProperty("lunch_time")
    private String lunchTime;
    @JsonProperty("time")
    private String publishTime;
    private String id;
    /**
     * This is an int, so it reads as 0 when never set or absent from the JSON, while the String
     * fields stay null in that case.
     */
    private int is_cooperation;
    /**
     * The field is named condition but Jackson fills it from age_range; getCondition and
     * setCondition act on that value.
     */
    @JsonProperty("age_range")
    private String condition;

    /**
     * No annotation, so the key users_id comes from getUsers_id; renaming the accessors would
     * rename the key.
     */
    private String users_id;


    public String getLunchTime() {
        return lunchTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLunchTime(String lunchTime) {
        this.lunchTime = lunchTime;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getCustomMerchantName() {
        return customMerchantName;
    }

    public void setCustomMerchantName(String customMerchantName) {
        this.customMerchantName = customMerchantName;
    }

    public String getCustomMerchantAddr() {
        return customMerchantAddr;
    }

    public void setCustomMerchantAddr(String customMerchantAddr) {
        this.customMerchantAddr = customMerchantAddr;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getPkgId() {
        return pkgId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIs_cooperation() {
        return is_cooperation;
    }

    public void setIs_cooperation(int is_cooperation) {
        this.is_cooperation = is_cooperation;
    }

    public String getUsers_id() {
        return users_id;
    }

    public void setUsers_id(String users_id) {
        this.users_id = users_id;
    }
}
