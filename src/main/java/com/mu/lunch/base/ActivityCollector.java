/*
 * Keeps a list of the app's live activities through Application lifecycle callbacks: an activity
 * is appended when created and removed when destroyed, so the last entry is the newest activity
 * still alive. A second counter rises on each start and falls on each stop, and a log line marks
 * the moment no activity is started any more (the app went to the background). Nothing is tracked
 * until initActivityLifeCycle has registered the callbacks, so isLife, getTopActivity and
 * finishAll see an empty list before that.
 */
package com.mu.lunch.base;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = null;
    private List<Activity> activities = new ArrayList<>();
    /**
     * Net number of started activities: +1 in onActivityStarted, -1 in onActivityStopped, so 0
     * means none is visible.
     */
    private int lifeCount = 0;                           //计数，用于检测应用是否切到后台

    private void addActivity(Activity activity) {
        // Guards against a repeated create callback for the same instance adding it twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    private void removeActivity(Activity activity) {
        activities.remove(activity);
    }


    public boolean isLife() {

        return activities != null && activities.size() > 0;
    }

    /**
     * 主动kill除了clz的所有活动
     *
     * @param clz 需要保留的活动类
     */
    public void finishAll(Class clz) {
        // Only calls finish(); the list entries are removed later by onActivityDestroyed, not in
        // this loop.
        for (Activity activity : activities) {
            // The class test is exact, so instances of a subclass of clz are finished too;
            // activities already finishing are skipped.
            if (activity.getClass() != clz && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public Activity getTopActivity() {
        // Last appended entry is the most recently created activity not yet destroyed; null when
        // the list is empty.
        return (activities != null && activities.size() > 0) ? activities.get(activities.size() - 1) : null;
    }


    /**
     * 初始化观察器
     *
     * @param application
     */
    public void initActivityLifeCycle(Application application) {
        // Lifecycle callbacks exist from API 14; on older versions nothing is registered and the
        // list stays empty.
        if (Build.VERSION.SDK_INT >= 14) {
            // The callback object is built once and reused, so unregisterActivityLifeCycle removes
            // the same instance that was registered.
            if (lifecycleCallbacks == null) {
                lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        addActivity(activity);
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        lifeCount++;
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {


                    }

                    @Override
                    public void onActivityPaused(Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        lifeCount--;
                        // Example: A started (1), B started (2), A stopped (1), B stopped (0) logs
                        // the background message.
                        if (lifeCount == 0) {
                            Log.d("Application", ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
                        }
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        removeActivity(activity);
                    }
                };
            }
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public void unregisterActivityLifeCycle(Application application) {
        // Does nothing if initActivityLifeCycle never created the callbacks.
        if (lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

}
