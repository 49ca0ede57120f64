/*
 * Three getter-only strings, title, icon and url; with no setters, each stays null unless set by
 * reflection.
 */
package com.mu.lunch.mine.bean;

/**
 * 会员服务介绍：标题、图标和详情地址。
 */
public class MemberInfo {
    private String title;
    private String icon;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
