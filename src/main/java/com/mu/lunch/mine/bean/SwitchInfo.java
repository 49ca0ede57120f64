/*
 * Holds a single int switch that reads 0, closed, until it is set. Other values are stored as
 * given.
 */
package com.mu.lunch.mine.bean;

/**
 * 增值服务开关的Data
 */
public class SwitchInfo {

    /**
     *  0 - 关闭   1 - 打开
     */
    private int is_show;

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }
}
