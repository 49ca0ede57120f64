/*
 * Immutable event that reports the values picked in a selection wheel, together with a group and a
 * type that tell listeners which field changed.
 */
package com.mu.lunch.base.event;

/**
 * 属性选择事件通知
 */
public class WheelViewEvent {
    private int type;
    private String value1;
    private String value2;
    private int group;

    /**
     * group is the first argument but the last field assigned, so the argument order is (group,
     * type, value1, value2).
     */
    public WheelViewEvent(int group, int type, String value1, String value2) {
        this.type = type;
        this.value1 = value1;
        this.value2 = value2;
        this.group = group;
    }

    public int getType() {
        return type;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public int getGroup() {
        return group;
    }
}
