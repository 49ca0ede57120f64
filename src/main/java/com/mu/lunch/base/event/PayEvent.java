package com.mu.lunch.base.event;

/**
 * Pingpp支付成功后关闭支付界面
 */
public class PayEvent {
}
