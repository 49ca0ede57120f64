/*
 * The application object. It keeps its one instance for App.get(), through which requests, repos
 * and dialogs reach preferences and resources outside an activity. At start it sets up the image
 * loader and starts tracking the live activities (ActivityCollector).
 */
package com.mu.lunch;

import android.app.Application;

import com.mu.lunch.base.ActivityCollector;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class App extends Application {

    private static App sInstance;
    private ActivityCollector activityCollector = new ActivityCollector();

    public static App get() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        activityCollector.initActivityLifeCycle(this);
    }

    public ActivityCollector getActivityCollector() {
        return activityCollector;
    }

}
