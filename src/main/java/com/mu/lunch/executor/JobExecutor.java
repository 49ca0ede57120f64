/*
 * The app's background threads: a small pool that runs jobs off the UI thread.
 */
package com.mu.lunch.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class JobExecutor implements ThreadExecutor {

    private static final int POOL_SIZE = 3;
    private static JobExecutor sInstance;
    private final ThreadPoolExecutor threadPoolExecutor;

    private JobExecutor() {
        // Core and maximum size are both 3, and the queue is unbounded, so at most three jobs run
        // at once and the rest wait in arrival order.
        threadPoolExecutor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Lets even the three core threads end after 10 idle seconds, so an idle app holds no pool
        // threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    /**
     * Synchronized so that concurrent first calls still share one pool.
     */
    public static synchronized JobExecutor getInstance() {
        if (sInstance == null) {
            sInstance = new JobExecutor();
        }
        return sInstance;
    }

    @Override
    public void execute(Runnable runnable) {
        threadPoolExecutor.execute(runnable);
    }
}
