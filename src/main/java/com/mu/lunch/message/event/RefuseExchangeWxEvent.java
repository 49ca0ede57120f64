package com.mu.lunch.message.event;

/**
 * 拒绝交换微信
 */

public class RefuseExchangeWxEvent {
}
