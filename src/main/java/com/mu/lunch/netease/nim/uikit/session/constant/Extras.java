package com.mu.lunch.netease.nim.uikit.session.constant;

/**
 * Intent extra names of the chat session screens; the app's own are in message.session.model.Extras.
 */
public interface Extras {
}
