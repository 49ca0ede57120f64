package com.mu.lunch.netease.nim.uikit.uinfo;

import java.util.List;

/**
 * The UIKit's one UserInfoObservable: screens that show user info leave it when they go, and
 * NimUIKit reports changed accounts to it.
 */
public class UserInfoHelper {

    private static final UserInfoObservable OBSERVABLE = new UserInfoObservable();

    public static void unregisterObserver(UserInfoObservable.UserInfoObserver observer) {
        OBSERVABLE.unregisterObserver(observer);
    }

    public static void notifyChanged(List<String> accounts) {
        OBSERVABLE.notifyObservers(accounts);
    }
}
