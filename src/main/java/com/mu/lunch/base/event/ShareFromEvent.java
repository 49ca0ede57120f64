/*
 * String constants naming the source a share action comes from. The class itself holds no state.
 */
package com.mu.lunch.base.event;

/**
 * 分享来源
 */
public class ShareFromEvent {

    public static final String SHARE_APP = "app";
    public static final String SHARE_USER = "user";
    public static final String SHARE_EVENT = "event";
    public static final String SHARE_PHOTO = "photo";
    public static final String SHARE_REGISTER = "reg";

}
