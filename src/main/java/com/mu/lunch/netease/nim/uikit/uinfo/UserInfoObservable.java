package com.mu.lunch.netease.nim.uikit.uinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the observers which accounts' user info (name, avatar) changed; screens leave it when they go.
 */
public class UserInfoObservable {

    public interface UserInfoObserver {
        void onUserInfoChanged(List<String> accounts);
    }

    private final List<UserInfoObserver> observers = new ArrayList<>();

    public synchronized void unregisterObserver(UserInfoObserver observer) {
        observers.remove(observer);
    }

    public synchronized void notifyObservers(List<String> accounts) {
        for (UserInfoObserver observer : new ArrayList<>(observers)) {
            observer.onUserInfoChanged(accounts);
        }
    }
}
