/*
 * Carries a type string fixed at construction and an authType int that stays 0 until setAuthType
 * assigns it.
 */
package com.mu.lunch.mine.event;

public class AuthTipEvent {
    private String type;
    private int authType;

    public AuthTipEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }
}
