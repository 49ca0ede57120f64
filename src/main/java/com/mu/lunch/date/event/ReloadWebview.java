/*
 * Empty event with no state; only its type carries meaning.
 */
package com.mu.lunch.date.event;

public class ReloadWebview {
    public ReloadWebview() {
    }
}
