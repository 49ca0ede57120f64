/*
 * Type is fixed by the constructor. State is an int that reads 0 until setState runs, and the
 * payload t of type T changes through setT.
 */
package com.mu.lunch.mine.bean;

/**
 * 一项认证资料：类型名称、审核状态（0 未上传、1 通过、2 审核中、3 未通过）和资料本身。
 */
public class CheckInfo<T> {
    private String type;
    private int state;
    private T t;

    public CheckInfo(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }
}
