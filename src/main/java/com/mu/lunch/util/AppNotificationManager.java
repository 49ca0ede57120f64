/*
 * Keeps one process-wide list of AppNotification objects behind a lazily created singleton, so any
 * screen can add, remove or read the same notifications.
 */
package com.mu.lunch.util;

import com.mu.lunch.base.bean.AppNotification;
import com.mu.lunch.base.bean.AppSystemNotification;

import java.util.ArrayList;
import java.util.List;

public class AppNotificationManager {
    private static AppNotificationManager manager;
    private List<AppNotification> appNotificationList = new ArrayList<>();

    private AppNotificationManager() {
    }

    /**
     * synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized AppNotificationManager getInstance() {
        if (manager == null) {
            manager = new AppNotificationManager();
        }
        return manager;
    }

    /**
     * Both getters return the stored list itself rather than a copy, so a caller's changes reach
     * every other user.
     */
    public List<AppNotification> getAppNotificationList() {
        return appNotificationList;
    }

    /**
     * Replaces the list reference; later add and remove act on the new list, so it must be
     * non-null and modifiable.
     */
    public void setAppNotificationList(List<AppNotification> appNotificationList) {
        this.appNotificationList = appNotificationList;
    }

    public void add(AppSystemNotification notification) {
        appNotificationList.add(notification);
    }

    public List<AppNotification> getAppNotifications() {
        return appNotificationList;
    }

    public void remove(AppSystemNotification an) {
        appNotificationList.remove(an);
    }
}
