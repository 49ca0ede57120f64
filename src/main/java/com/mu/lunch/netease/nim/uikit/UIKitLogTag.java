/*
 * String constants used as log tags; each value is spelled the same as its constant's name.
 */
package com.mu.lunch.netease.nim.uikit;

public class UIKitLogTag {
    public static final String USER_CACHE = "USER_CACHE";
    public static final String TEAM_CACHE = "TEAM_CACHE";
    public static final String FRIEND_CACHE = "FRIEND_CACHE";
    public static final String CONTACT = "CONTACT";
}
