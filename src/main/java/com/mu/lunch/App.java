/*
 * The application object. It keeps its one instance for App.get(), through which requests, repos
 * and dialogs reach preferences and resources outside an activity.
 */
package com.mu.lunch;

import android.app.Application;

public class App extends Application {

    private static App sInstance;

    public static App get() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
