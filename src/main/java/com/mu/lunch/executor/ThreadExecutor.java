/*
 * An Executor that redeclares execute(Runnable) without adding any members.
 */
package com.mu.lunch.executor;

import java.util.concurrent.Executor;

public interface ThreadExecutor extends Executor {
    @Override
    void execute(Runnable runnable);
}
