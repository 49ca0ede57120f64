/*
 * Event that carries one EMMessage, set at construction and read back through getMessage with no
 * setter.
 */
package com.mu.lunch.message.hx.event;

import com.easemob.chat.EMMessage;

public class ChatPhotoPreviewEvent {

    private EMMessage message;

    public ChatPhotoPreviewEvent(EMMessage message) {
        this.message = message;
    }

    public EMMessage getMessage() {
        return message;
    }
}
