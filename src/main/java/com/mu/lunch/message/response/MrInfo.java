/*
 * Three string fields with getters only; no constructor or setter writes them, so each stays null
 * unless filled by reflection.
 */
package com.mu.lunch.message.response;

/**
 * 聊天页推荐商家：图片、名称和位置，聊天页顶部的商家卡片显示它们。
 */
public class MrInfo {
    private String pic;
    private String name;
    private String position;

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }
}
