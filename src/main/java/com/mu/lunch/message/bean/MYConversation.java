package com.mu.lunch.message.bean;

import com.easemob.chat.EMConversation;

/**
 * A row of the message list: a chat conversation with the contact it is with.
 */
public class MYConversation {
    private EMConversation conversation;
    private Contact contact;

    public EMConversation getConversation() {
        return conversation;
    }

    public void setConversation(EMConversation conversation) {
        this.conversation = conversation;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }
}
