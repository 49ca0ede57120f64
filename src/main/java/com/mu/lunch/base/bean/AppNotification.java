/*
 * Holds the action string of an incoming notification, and constants for the action values the app
 * compares against it. Only the action field is stored, through a plain getter and setter.
 */
package com.mu.lunch.base.bean;

public class AppNotification {

    public static final String ACTION_SYSTEM = "system";

    /**
     * 视频请求
     */
    public static final String ACTION_INVITE_VIDEO = "video_link";

    /**
     * 拒绝加入视频
     */
    public static final String ACTION_REFUSE_VIDEO = "video_refuse";

    /**
     * 挂断视频
     */
    public static final String ACTION_HUNG_UP_VIDEO = "video_break";

    /**
     * 添加约见
     */
    public static final String ACTION_APPOINTMENT_ADD = "video_add_prepare";

    /**
     * Paired with the add value above it, differing only in its middle word.
     */
    public static final String ACTION_APPOINTMENT_DEL = "video_del_prepare";

    /**
     * 邀请参加活动
     */
    public static final String ACTION_INVITE_BOX = "invitation";

    /**
     * 约见到时间，弹出接听框
     */
    public static final String ACTION_SHOW_DIALOG = "1";

    /**
     * Compared with the ACTION_* constants above. It may be null until setAction is called.
     */
    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
