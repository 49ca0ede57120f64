/*
 * Home list query with paging from PageRequest. Every filter is an optional String left null
 * unless its setter runs. Nothing here validates the values, so ranges, codes and names are sent
 * exactly as set.
 */
package com.mu.lunch.main.request;

import com.mu.lunch.base.request.PageRequest;

/**
 * 首页用户列表请求。age 和 query_high 以 "[min,max]" 设置，按数组发送；每页 20 人。
 */
public class MainRequest extends PageRequest {
    private String max_time;
    private String number;
    private String age;
    private String query_high;
    private String annual_income;
    private String abode;
    private String educational;
    private String constellation;
    private String marital_status;
    private String uid;
    private String name;

    public MainRequest() {
        // Set in the constructor, so the page size is 20 before any setter runs.
        setLimit(20);
    }

    public void setMax_time(String max_time) {
        this.max_time = max_time;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Expects a range text such as "[20,30]"; nothing here parses or checks the bounds.
     */
    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Takes the same "[min,max]" text form as age.
     */
    public void setQuery_high(String query_high) {
        this.query_high = query_high;
    }

    public void setAnnual_income(String annual_income) {
        this.annual_income = annual_income;
    }

    public void setAbode(String abode) {
        this.abode = abode;
    }

    public void setEducational(String educational) {
        this.educational = educational;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }
}
