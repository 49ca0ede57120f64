/*
 * A Runnable whose run() is redeclared as the unit of executed work.
 */
package com.mu.lunch.executor;

public interface Interactor extends Runnable {
    @Override
    void run();
}
