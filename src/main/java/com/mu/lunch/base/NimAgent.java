/*
 * The account actions shared by the screens: popupRegist takes a visitor to the sign-up and login
 * screen, signOut forgets the stored user, leaves the chat and goes back to that screen. Either
 * way the screens open before it are closed.
 */
package com.mu.lunch.base;

import android.app.Activity;
import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.mu.lunch.App;
import com.mu.lunch.StartActivity;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.Navigator;

public class NimAgent {

    private static NimAgent sInstance;

    public static synchronized NimAgent getIntance() {
        if (sInstance == null) {
            sInstance = new NimAgent();
        }
        return sInstance;
    }

    /**
     * 游客去注册/登录
     */
    public void popupRegist(Context context) {
        toStart(context);
    }

    /**
     * 退出登录
     */
    public void signOut(Activity activity) {
        UserRepo.getInstance().store(activity, null);
        EMChatManager.getInstance().logout();
        toStart(activity);
    }

    private void toStart(Context context) {
        Navigator.navigate(context, StartActivity.class);
        App.get().getActivityCollector().finishAll(StartActivity.class);
    }
}
