/*
 * Immutable event pairing a clicked MyConfesionsInfo item with an isSend flag; both are fixed by
 * the constructor and exposed only through getters.
 */
package com.mu.lunch.message.event;

import com.mu.lunch.message.bean.MyConfesionsInfo;

/**
 * item 点击事件
 */

public class EnvelopeItemClickEvent {
    private MyConfesionsInfo userInfo;
    private boolean isSend;

    public EnvelopeItemClickEvent(MyConfesionsInfo user, boolean isSend){
        this.userInfo = user;
        this.isSend = isSend;
    }

    public MyConfesionsInfo getUserInfo() {
        return userInfo;
    }


    public boolean isSend() {
        return isSend;
    }

}
