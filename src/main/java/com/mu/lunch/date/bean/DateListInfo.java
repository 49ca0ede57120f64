/*
 * Data holder for one date listing, implementing DisplayItem so it can sit in mixed adapter lists.
 * It mixes person details (uid, name, gender, age, avatar and several status flags) with meeting
 * details (merchant, package, address, times, ranges). Every getter and setter reads or writes its
 * field directly with no checks, so fields never set read as null or 0. In TopDelegate a
 * DateListInfo with only id set to "-1" is appended after the server entries, so code reading
 * these objects may meet one whose other fields are all empty.
 */
package com.mu.lunch.date.bean;

import com.wind.baselib.utils.adapter.DisplayItem;

import java.io.Serializable;

/**
 * Serializable lets instances be written into Intent extras or Bundles; every field is a String or
 * int, so nothing here needs to be marked transient.
 */
public class DateListInfo implements DisplayItem ,Serializable{


    private String address;
    private String text;
    private String users_id;
    private String merchant_id;
    private int is_cooperation;
    /**
     * Copied with avatar into the UserInfo that TopDelegate sends to the profile screen when an
     * entry is tapped.
     */
    private String uid;
    private int gender;
    private String name;
    /**
     * Age, height and income are kept as Strings, so no numeric parsing or range check happens
     * here.
     */
    private String age;
    private String query_high;
    private String annual_income;
    private String constellation;
    /**
     * Status and flag fields are bare ints with no allowed range enforced; unset ones read 0.
     */
    private int  single_status;
    private int is_vip;
    private int idcard_status;
    private int educational_status;
    private int house_status;
    private int car_status;
    /**
     * Free-form strings, stored as given; nothing here parses range_info, time, lunch_time or
     * age_range.
     */
    private String range_info;
    private String time;
    private String merchant_name;
    private String package_name;
    private String defined_merchant_address;
    private String lunch_time;
    private String age_range;
    /**
     * Server entries carry their own id; TopDelegate's trailing entry carries "-1" here and
     * nothing else.
     */
    private String id;
    /**
     * Read by TopDelegate for the profile screen; on the trailing entry it is null.
     */
    private String avatar;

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

    public String getUsers_id() {
        return users_id;
    }

    public void setUsers_id(String users_id) {
        this.users_id = users_id;
    }

    public String getMerchant_id() {
        return merchant_id;
    }



    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }


    public int getIs_cooperation() {
        return is_cooperation;
    }

    public void setIs_cooperation(int is_cooperation) {
        this.is_cooperation = is_cooperation;
    }





    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getQuery_high() {
        return query_high;
    }

    public void setQuery_high(String query_high) {
        this.query_high = query_high;
    }

    public String getAnnual_income() {
        return annual_income;
    }

    public void setAnnual_income(String annual_income) {
        this.annual_income = annual_income;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public int getSingle_status() {
        return single_status;
    }

    public void setSingle_status(int single_status) {
        this.single_status = single_status;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getIdcard_status() {
        return idcard_status;
    }

    public void setIdcard_status(int idcard_status) {
        this.idcard_status = idcard_status;
    }

    public int getEducational_status() {
        return educational_status;
    }

    public void setEducational_status(int educational_status) {
        this.educational_status = educational_status;
    }

    public int getHouse_status() {
        return house_status;
    }

    public void setHouse_status(int house_status) {
        this.house_status = house_status;
    }

    public int getCar_status() {
        return car_status;
    }

    public void setCar_status(int car_status) {
        this.car_status = car_status;
    }

    public String getRange_info() {
        return range_info;
    }

    public void setRange_info(String range_info) {
        this.range_info = range_info;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getDefined_merchant_address() {
        return defined_merchant_address;
    }

    public void setDefined_merchant_address(String defined_merchant_address) {
        this.defined_merchant_address = defined_merchant_address;
    }

    public String getLunch_time() {
        return lunch_time;
    }

    public void setLunch_time(String lunch_time) {
        this.lunch_time = lunch_time;
    }

    /**
     * Like the other getters this returns the stored value as is, null if never set.
     */
    public String getAge_range() {
        return age_range;
    }

    public void setAge_range(String age_range) {
        this.age_range = age_range;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
