/*
 * Lazily created singleton that runs work on one background thread, so submitted jobs execute one
 * at a time in submission order. A NimTask is wrapped in NimRunnable: runInBackground runs on that
 * worker thread, and its result is then posted to a main-looper Handler, so onCompleted runs on
 * the UI thread. Plain Runnables run on the same worker with no callback. If runInBackground
 * throws, nothing is posted and onCompleted is not called.
 */
package com.mu.lunch.netease.nim.uikit.common.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 提供简单单线程池, 用于UIKit实现耗时操作.
 */
public class NimSingleThreadExecutor {

	/**
     * 单线程化的任务
     */
    public interface NimTask<T> {
        public T runInBackground();
        public void onCompleted(T result);
    }

    private class NimRunnable<T> implements Runnable {

        private NimTask<T> task;

        public NimRunnable(NimTask<T> task) {
            this.task = task;
        }

        @Override
        public void run() {
            // res is final so the anonymous Runnable can capture it; onCompleted gets whatever
            // runInBackground returned, null included.
            final T res = task.runInBackground();
            if (uiHander != null) {
                uiHander.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onCompleted(res);
                    }
                });
            }

        }
    }

    private Handler uiHander;
    private Executor executor;
    // embeded singleton
    private static NimSingleThreadExecutor instance;

    private NimSingleThreadExecutor(){
        // Binding to the main looper makes posted completions run on the UI thread, whichever
        // thread created the instance.
        this.uiHander = new Handler(Looper.getMainLooper());
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * 获取本单例
     */
    public synchronized static NimSingleThreadExecutor getInstance() {
        if(instance == null) {
            instance = new NimSingleThreadExecutor();
        }
        return instance;
    }

    /**
     * 执行异步任务（后台线程池执行）
     */
    public <T> void execute(NimTask<T> task) {
        if(executor != null) {
            executor.execute(new NimRunnable<T>(task));
        }
    }

    /**
     * 执行runnable.
     */
    public void execute(Runnable runnable) {
        if(executor != null) {
            executor.execute(runnable);
        }
    }
}
