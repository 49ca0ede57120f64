/*
 * Registration profile fields, all strings: picture path, name, gender, birthday and four query_
 * fields. Every field has a setter, but query_high and query_plan_marry_time have no getter, so
 * code that reads the request back sees only the other six.
 */
package com.mu.lunch.register.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 完善资料；只设 path 时只更换形象照。
 */
public class CompleteInfoRequest extends BaseRequest {
    /**
     * When this is the only field set, the request carries just a new picture and every other
     * field stays null.
     */
    private String path;
    private String name;
    private String gender;
    private String birthday;
    /**
     * Set only and never read through this class, like query_plan_marry_time below.
     */
    private String query_high;
    private String query_abode;
    private String query_annual_income;
    private String query_plan_marry_time;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setQuery_high(String query_high) {
        this.query_high = query_high;
    }

    public String getQuery_abode() {
        return query_abode;
    }

    public void setQuery_abode(String query_abode) {
        this.query_abode = query_abode;
    }

    public String getQuery_annual_income() {
        return query_annual_income;
    }

    public void setQuery_annual_income(String query_annual_income) {
        this.query_annual_income = query_annual_income;
    }

    public void setQuery_plan_marry_time(String query_plan_marry_time) {
        this.query_plan_marry_time = query_plan_marry_time;
    }
}
