/*
 * Six string fields with getters only; nothing in the class writes them, so each stays null unless
 * set by reflection. Age and create_time are strings and must be parsed before any arithmetic or
 * date handling.
 */
package com.mu.lunch.mine.bean;

/**
 * 黑名单的一项；id 用于移出黑名单。
 */
public class BlackInfo {
    private String id;
    private String uid;
    private String user_avatar;
    private String name;
    private String age;
    private String create_time;

    public String getId() {
        return id;
    }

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

    public String getCreate_time() {
        return create_time;
    }
}
