/*
 * Read-only record of one blocked person: record id, uid, avatar, name, age and create_time. All
 * are strings, each with a getter and no setter, so age and create_time need parsing before any
 * arithmetic.
 */
package com.mu.lunch.mine.bean;

/**
 * 屏蔽名单的一项；id 用于移出屏蔽名单。
 */
public class NoPersonInfo {
    private String id;
    private String uid;
    private String avatar;
    private String name;
    private String age;
    private String create_time;

    public String getId() {
        return id;
    }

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

    public String getCreate_time() {
        return create_time;
    }
}
