/*
 * Holds a single club id string, set in the constructor and read-only afterwards.
 */
package com.mu.lunch.date.event;

public class ClubItemClickEvent {
    private String clubId;
    public ClubItemClickEvent(String clubId) {
        this.clubId = clubId;
    }

    public String getClubId() {
        return clubId;
    }
}
