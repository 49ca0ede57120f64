package com.mu.lunch.message.response;

/**
 * 聊天页推荐商家。
 */
public class MrInfo {
}
