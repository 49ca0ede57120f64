/*
 * Holds a set of search filter values, plus an extra value and a searchUid, each as a String with
 * a plain getter and setter and no logic between them. It is Serializable with no declared
 * serialVersionUID, so the runtime derives one from the class shape; adding, removing or retyping
 * a field makes bytes written before the change unreadable.
 */
package com.mu.lunch.main.bean;

import java.io.Serializable;

public class FilterCondition implements Serializable{
    private String extra;
    private String searchUid;
    /**
     * Values such as age, high and income are stored as Strings, not numbers; nothing here parses
     * or checks them, so whatever a caller sets, null included, comes back unchanged.
     */
    private String age;
    private String high;
    private String income;
    private String abode;
    private String degree;
    private String constellation;
    private String marryHistory;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getSearchUid() {
        return searchUid;
    }

    public void setSearchUid(String searchUid) {
        this.searchUid = searchUid;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getAbode() {
        return abode;
    }

    public void setAbode(String abode) {
        this.abode = abode;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getMarryHistory() {
        return marryHistory;
    }

    public void setMarryHistory(String marryHistory) {
        this.marryHistory = marryHistory;
    }
}
