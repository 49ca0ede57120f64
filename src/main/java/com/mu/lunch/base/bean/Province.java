package com.mu.lunch.base.bean;

/**
 * A province of the city database; its cities refer to its id.
 */
public class Province extends WheelViewData {
    private int id;

    public int getId() {
        return id;
    }
}
