/*
 * The application object. It keeps its one instance for App.get(), through which requests, repos
 * and dialogs reach preferences and resources outside an activity. At start it sets up the image
 * loader, starts tracking the live activities (ActivityCollector) and, when a member (not a
 * visitor) is stored, logs in to the chat as that member.
 */
package com.mu.lunch;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.mu.lunch.base.ActivityCollector;
import com.mu.lunch.base.request.HxApi;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.SystemUtil;
import com.mu.lunch.util.TextUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class App extends Application {

    private static App sInstance;
    private ActivityCollector activityCollector = new ActivityCollector();

    public static App get() {
        return sInstance;
    }

    /**
     * 渠道名：清单 meta-data 里 UMENG_CHANNEL 的值，没有时为空串
     */
    public static String getChannelName() {
        try {
            Bundle meta = sInstance.getPackageManager()
                    .getApplicationInfo(sInstance.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? "" : meta.getString("UMENG_CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        activityCollector.initActivityLifeCycle(this);
        UserInfo user = UserRepo.getInstance().get(this);
        if (TextUtil.notNull(user.getToken()) && !UserRepo.getInstance().isVisitor(this)) {
            // 环信密码：用户 token
            HxApi.login(getHxUsername(), user.getToken());
        }
    }

    public ActivityCollector getActivityCollector() {
        return activityCollector;
    }

    /**
     * 当前用户的环信用户名: md5(uid)，小写
     */
    public String getHxUsername() {
        return SystemUtil.md5Hex(UserRepo.getInstance().get(this).getUid()).toLowerCase();
    }
}
