/*
 * The chat SDK's settings as the app keeps them: getModel() holds whether new messages notify,
 * stored with the other preferences ("message_notifycation_switch", read by SettingActivity).
 */
package com.mu.lunch.message.hx.applib.controller;

import com.mu.lunch.App;
import com.mu.lunch.util.PrefsUtil;

public class HXSDKHelper {

    private static final HXSDKHelper INSTANCE = new HXSDKHelper();
    private final HXSDKModel model = new HXSDKModel();

    public static HXSDKHelper getInstance() {
        return INSTANCE;
    }

    public HXSDKModel getModel() {
        return model;
    }

    public static class HXSDKModel {

        public void setSettingMsgNotification(boolean paramBoolean) {
            PrefsUtil.setBoolean(App.get(), "message_notifycation_switch", paramBoolean);
        }
    }
}
