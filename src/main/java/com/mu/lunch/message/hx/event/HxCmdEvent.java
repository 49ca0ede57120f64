/*
 * Event that pairs an integer action code with an EMMessage; both are fixed at construction.
 */
package com.mu.lunch.message.hx.event;

import com.easemob.chat.EMMessage;

public class HxCmdEvent {

    /**
     * The only action code defined here, with value 0.
     */
    public static final int ACTION_LOGOUT = 0x0;

    private int action;
    private EMMessage message;

    public HxCmdEvent(int action, EMMessage message) {
        this.action = action;
        this.message = message;
    }

    public int getAction() {
        return action;
    }

    public EMMessage getMessage() {
        return message;
    }
}
