/*
 * Holds one club id string, given at construction and never changed.
 */
package com.mu.lunch.date.event;

public class PraiseClickEvent {
    private String clubId;
    public PraiseClickEvent(String cId) {
        this.clubId = cId;
    }

    public String getClubId() {
        return clubId;
    }
}
