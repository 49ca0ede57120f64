package com.mu.lunch.base.event;

/**
 * 当前页存在即时消息,需刷新数据
 */
public class FreshRedMessageEvent {
}
