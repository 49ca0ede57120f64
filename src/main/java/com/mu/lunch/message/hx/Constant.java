/*
 * String keys shared by the chat code: extension attribute names placed on messages (voice call,
 * video call, robot msgtype) and fixed identifiers for special list entries such as new friends,
 * groups, chat room and robots.
 */
package com.mu.lunch.message.hx;

public class Constant {
    /**
     * 扩展字段，用于标识消息类型，语音消息传true
     */
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";

    /**
     * 扩展字段，用于标识消息类型，视频消息传true
     */
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";

    //新朋友
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    //群聊
    public static final String GROUP_USERNAME = "item_groups";
    //聊天室
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String ACCOUNT_REMOVED = "account_removed";
    //机器人
    public static final String CHAT_ROBOT = "item_robots";
    
   /**
     * 扩展字段，用于标识Robot
     */
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
}
