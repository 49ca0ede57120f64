/*
 * Event wrapper carrying one EMMessage in a public mutable field.
 */
package com.mu.lunch.message.event;

import com.easemob.chat.EMMessage;

/**
 * 接受回复
 */

public class AcceptEvent {
    public EMMessage message;
    public AcceptEvent(EMMessage message){
        this.message = message;
    }

}
