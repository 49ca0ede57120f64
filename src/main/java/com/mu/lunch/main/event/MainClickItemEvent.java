package com.mu.lunch.main.event;

import com.mu.lunch.main.bean.UserInfo;

/**
 * The member of a home list row that the user chose to hide ("不感兴趣").
 */
public class MainClickItemEvent {
    private UserInfo userInfo;

    public MainClickItemEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
