package com.mu.lunch.base.bean;

/**
 * A city of the city database, in its province.
 */
public class City extends WheelViewData {
    private Province province;

    public Province getProvince() {
        return province;
    }
}
