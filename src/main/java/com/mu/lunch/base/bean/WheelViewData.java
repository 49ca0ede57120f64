package com.mu.lunch.base.bean;

/**
 * An option of a wheel picker, shown by its name.
 */
public class WheelViewData {
    private String name;

    public String getName() {
        return name;
    }
}
