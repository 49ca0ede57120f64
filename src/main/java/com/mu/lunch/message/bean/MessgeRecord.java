/*
 * Persistable record holding only a chat id; extending LitePal's DataSupport lets instances be
 * saved and queried through LitePal.
 */
package com.mu.lunch.message.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class MessgeRecord extends DataSupport implements Serializable{
    //聊天id
    private String mId;

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }
}
