/*
 * Wraps login to the Easemob chat server. On success it loads all groups and conversations into
 * the SDK's local state, and on failure it only logs.
 */
package com.mu.lunch.base.request;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

/**
 * 环信接口
 */
public class HxApi {

    public static void login(String hxUsername, String hxPassword) {
        Log.i("yuelan", "捡来");
        // Login runs asynchronously, so this method returns before the outcome is known, and
        // callers get no success or failure signal.
        EMChatManager.getInstance().login(hxUsername, hxPassword, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.i("yuelan", "hx成功");
                // Groups and conversations are loaded only after a successful login.
                EMGroupManager.getInstance().loadAllGroups();
                EMChatManager.getInstance().loadAllConversations();
            }

            @Override
            public void onError(int i, String s) {
                Log.d("hx login", "登陆聊天服务器失败！" + s + i);
                Log.i("yuelan", "hx失败" + s + i);
            }

            @Override
            public void onProgress(int i, String s) {
                Log.i("yuelan", "hx失败22" + s + i);
            }
        });
    }


}
