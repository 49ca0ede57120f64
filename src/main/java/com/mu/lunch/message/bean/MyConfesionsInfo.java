/*
 * Row bean read by EnvelopeListFragment. Only is_read has a setter, which that screen sets to 1
 * after opening a letter so the row redraws without its unread mark.
 */
package com.mu.lunch.message.bean;

/**
 * 告白信列表的一项：对方的头像和昵称、信的 id、内容、时间；is_read 为 0 是收到后还没看过。
 */
public class MyConfesionsInfo {
    private String id;
    private String user_avatar;
    private String name;
    private String content;
    private String time;
    private int is_read;

    public String getId() {
        return id;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }
}
