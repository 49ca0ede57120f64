/*
 * Read-only user card in a zone list. Every field is a String, including age, query_high and
 * annual_income. Values are therefore kept exactly as the server sent them and need parsing before
 * any arithmetic or comparison.
 */
package com.mu.lunch.main.bean;

/**
 * 专区里的用户卡片。
 */
public class PrefectureInnerInfo {
    /**
     * A String like the rest, so compare ids with equals.
     */
    private String uid;
    private String avatar;
    private String name;
    private String age;
    private String about_me;
    private String predict_marriage_time;
    private String query_high;
    private String constellation;
    private String annual_income;
    private String abode;

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public String getAbout_me() {
        return about_me;
    }

    public String getPredict_marriage_time() {
        return predict_marriage_time;
    }

    public String getQuery_high() {
        return query_high;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getAnnual_income() {
        return annual_income;
    }

    public String getAbode() {
        return abode;
    }
}
