package com.mu.lunch.executor;

import rx.Scheduler;

/**
 * Thread abstraction used to change the execution context to another thread,
 * for example to deliver work onto the UI thread.
 */
public interface PostExecutionThread {
    /**
     * Scheduler that results are observed on.
     */
    Scheduler getScheduler();

    /**
     * Runs the runnable on the target thread instead of the caller's.
     */
    void post(Runnable runnable);
}
