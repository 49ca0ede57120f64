/*
 * Event wrapper carrying one EMMessage in a public, reassignable field, set at construction.
 */
package com.mu.lunch.message.event;

import com.easemob.chat.EMMessage;

/**
 * 同意交换微信
 */

public class AgreeExchangeWxEvent {
    public EMMessage message;
    public AgreeExchangeWxEvent(EMMessage message){
        this.message = message;
    }
}
