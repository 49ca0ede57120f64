/*
 * Stand-in for Easemob chat 2.x's com.easemob.chat.EMChatOptions (stubs/easemob): the notification
 * settings that EMChatManager keeps for the app. The stand-in shows no notifications itself.
 */
package com.easemob.chat;

public class EMChatOptions {

    private boolean notifyBySoundAndVibrate = true;
    private boolean showNotificationInBackground = true;

    public void setNotifyBySoundAndVibrate(boolean notify) {
        this.notifyBySoundAndVibrate = notify;
    }

    public void setShowNotificationInBackgroud(boolean show) {
        this.showNotificationInBackground = show;
    }
}
