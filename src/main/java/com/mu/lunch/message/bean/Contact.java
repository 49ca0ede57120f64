package com.mu.lunch.message.bean;

/**
 * 联系人: the member behind a chat, stored in the local database and matched to a conversation by
 * msgFrom (the chat user name), with the unsent draft of that chat.
 */
public class Contact {
    private int id;
    private String msgFrom;
    private String uid;
    private String name;
    private String avatar;
    private String draft;

    public String getMsgFrom() {
        return msgFrom;
    }

    public void setMsgFrom(String msgFrom) {
        this.msgFrom = msgFrom;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }
}
