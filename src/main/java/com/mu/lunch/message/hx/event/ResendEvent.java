/*
 * Event that carries a single integer code, set only at construction.
 */
package com.mu.lunch.message.hx.event;

public class ResendEvent {

    private int code;

    public ResendEvent(int code){
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
