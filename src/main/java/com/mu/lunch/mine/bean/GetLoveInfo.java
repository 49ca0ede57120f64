/*
 * Eight getter-only fields with no setters, so values arrive only by reflection. Gender is the one
 * int and reads 0 when unset. The other seven are strings that stay null, so age, annual_income
 * and query_high must be parsed before use as numbers.
 */
package com.mu.lunch.mine.bean;

/**
 * 喜欢列表中的用户。
 */
public class GetLoveInfo {
    private String uid;
    private String user_avatar;
    private String name;
    private String age;
    private int gender;
    private String annual_income;
    private String query_high;
    private String constellation;

    public String getUid() {
        return uid;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public String getAnnual_income() {
        return annual_income;
    }

    public String getQuery_high() {
        return query_high;
    }

    public String getConstellation() {
        return constellation;
    }
}
