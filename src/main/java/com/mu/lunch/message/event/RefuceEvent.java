package com.mu.lunch.message.event;

/**
 * 拒绝回复
 */

public class RefuceEvent {
}
