package com.mu.lunch.message.hx.bean;

/**
 * An image message of a chat kept in the local database, by its message id and sender.
 */
public class MuMessage {
    private int id;
    private String msgId;
    private String msgFrom;

    public int getId() {
        return id;
    }
}
