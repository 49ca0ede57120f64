/*
 * Stand-in for Easemob chat 2.x's com.easemob.chat.EMGroupManager (stubs/easemob): the app has no
 * group chats, so the in-memory stand-in holds no groups and loading them does nothing.
 */
package com.easemob.chat;

public class EMGroupManager {

    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public void loadAllGroups() {
        // 没有群组：内存里的会话已经是全部
    }
}
