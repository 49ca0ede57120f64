/*
 * Event that carries one integer position, fixed when the event is created.
 */
package com.mu.lunch.message.hx.event;

public class SmsImageReadEvent {
    private int position;

    public SmsImageReadEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

}
