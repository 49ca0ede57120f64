/*
 * The UI thread: posts work to the main looper, and gives it as an Rx scheduler.
 */
package com.mu.lunch.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class UIThread implements PostExecutionThread {

    private static UIThread sInstance;

    public static synchronized UIThread getInstance() {
        if (sInstance == null) {
            sInstance = new UIThread();
        }
        return sInstance;
    }

    @Override
    public Scheduler getScheduler() {
        // Each call builds a new Scheduler, but every one posts through the main Looper, so Rx
        // work on it runs on the UI thread in post order.
        return Schedulers.from(new Executor() {
            @Override
            public void execute(Runnable command) {
                post(command);
            }
        });
    }

    @Override
    public void post(Runnable runnable) {
        // A fresh Handler bound to the main Looper works from any thread, including threads that
        // have no Looper of their own.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
