/*
 * Carries no data; only its type tells receivers what happened.
 */
package com.mu.lunch.date.event;

public class BuyRecordGuideCloseEvent {
    public BuyRecordGuideCloseEvent() {
    }
}
