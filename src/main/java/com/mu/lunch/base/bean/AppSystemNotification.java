package com.mu.lunch.base.bean;

/**
 * A system notice (action "system") in the app's notification list.
 */
public class AppSystemNotification extends AppNotification {
}
