package com.mu.lunch.netease.nim.uikit.uinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered observers which accounts' user info (name, avatar) changed.
 */
public class UserInfoObservable {

    public interface UserInfoObserver {
        void onUserInfoChanged(List<String> accounts);
    }

    private final List<UserInfoObserver> observers = new ArrayList<>();

    public synchronized void registerObserver(UserInfoObserver observer) {
        observers.add(observer);
    }

    public synchronized void unregisterObserver(UserInfoObserver observer) {
        observers.remove(observer);
    }

    public synchronized void notifyObservers(List<String> accounts) {
        for (UserInfoObserver observer : new ArrayList<>(observers)) {
            observer.onUserInfoChanged(accounts);
        }
    }
}
