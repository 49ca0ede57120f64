/*
 * Read-only member record for the circle list. Age arrives as a String, while gender and
 * member_fees_status are ints.
 */
package com.mu.lunch.date.bean;

/**
 * 缘分圈成员；member_fees_status 为 1 时显示会员标记。
 */
public class ClubInfo {
    private String uid;
    private String avatar;
    private String name;
    private String age;
    private int gender;
    /**
     * Any value other than 1 shows no member mark.
     */
    private int member_fees_status;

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

    public int getGender() {
        return gender;
    }

    public int getMember_fees_status() {
        return member_fees_status;
    }
}
