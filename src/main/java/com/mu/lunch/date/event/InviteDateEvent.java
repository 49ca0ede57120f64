/*
 * Mutable pair of an address and an invite id, both strings set in the constructor. Each can be
 * replaced later through its own setter, and none of them checks for null.
 */
package com.mu.lunch.date.event;

public class InviteDateEvent {
    private String address ;
    private String inviteId;

    public InviteDateEvent(String address, String inviteId) {
        this.address = address;
        this.inviteId = inviteId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }
}
